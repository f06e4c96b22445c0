/*
 * Relays notifications from the hybrid side onto the default EventBus as EventMessage objects. The
 * class also defines the notification names used across the app. sendNotification takes a model,
 * wraps its name and args, and posts it, so any subscriber to EventMessage receives it and must
 * filter by name itself.
 */
package com.milavan.wireless.components.hybrid.api;

import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;

import de.greenrobot.event.EventBus;

public class HybridNotificationCenterApi {

    /**
     * 刷新包裹列表
     */
    public static final String NOTIFY_PACKAGE_LIST_UPDATE = "cn_notification_package_list_update";

    /**
     * 是否有退款信息更新通知
     */
    public static final String EXIST_REFUND_NOTIFY = "js_queryhaverequirement_sales_return_info_update_notification";


    /**
     * 刷新首页广告
     */
    public static final String NOTIFY_REFRESH_HOME_AD_SCENE = "cn_notification_refresh_home_ad_scene";


    /**
     * 创建到货通知浮球
     */
    public static final String NOTIFY_CREATE_ARRIVE_FLOAT_BALL = "cn_notification_create_arrive_floatBall";


    /**
     * 创建关系浮球
     */
    public static final String NOTIFY_CREATE_RELATION_FLOAT_BALL = "cn_notification_create_relation_floatBall";


    /**
     * 首页刷新消息盒子状态
     */
    public static final String NOTIFY_REFRESH_MESSAGE_BOX_STATUS = "cn_notification_home_message_box_status_refresh";


    /**
     * 创建在途包裹引导
     */
    public static final String NOTIFY_CREATE_PACKAGE_ON_PASSAGE_GUIDE = "cn_notification_create_package_on_passage_guide";

    /**
     * 更新社区地址信息
     */
    public static final String COMMUNITY_ADDRESS_REFRESH = "cn_notification_home_actionbar_community_address";

    /**
     * 添加包裹位置标注
     */
    public static final String PACKAGE_LOCATION_REMARK = "PackageListJSCollectionRemarkInputNotification";

    /**
     * 手机号或关系绑定成功事件
     */
    public static final String PHONE_BIND_SUCCESS_EVENT = "PhoneOrRelationBindSuccess";

    /**
     * 手机号或关系绑定成功事件（DX）
     */
    public static final String PHONE_BIND_SUCCESS_EVENT_DX = "PhoneOrRelationBindSuccess_DX";

    /**
     * 刷新打开第三方地图隐私协议状态通知
     */
    public static final String OPEN_REFRESH_PRIVACY_AGREEMENT_STATE = "cn_refresh_open_third_privacy_agreement_state";

    /**
     * 买家授权后发送的事件
     */
    public static final String NOTIFY_BUYER_AUTH_REQUEST_EVENT = "cnBuyerAuthRequestEvent";

    /**
     * 标注变更通知
     */
    public static final String ANNOTATION_CHANGE = "CNMailAnnotationManagerAnnotationChangedNotification";

    private static final String TAG = "HybridNotificationCenterApi";

    /**
     * Posts synchronously through EventBus.getDefault(); how and on which thread subscribers run
     * is decided by their EventBus subscription mode.
     */
    public void sendNotification(NotificationCenterModel notificationCenterModel) {
        // A null model is ignored and nothing is posted.
        if (notificationCenterModel == null) {
            return;
        }
        EventMessage eventMessage;

        // Every case, including default, only breaks, so listed and unlisted names are posted the
        // same way. A null name makes the string switch throw NullPointerException before anything
        // is posted.
        switch (notificationCenterModel.name) {
            case NOTIFY_PACKAGE_LIST_UPDATE:
                break;
            case COMMUNITY_ADDRESS_REFRESH:
                break;
            case EXIST_REFUND_NOTIFY:
                break;
            case OPEN_REFRESH_PRIVACY_AGREEMENT_STATE:
                break;
            default:
                break;
        }
        // Name and args are passed through unchanged, so subscribers see exactly what the hybrid
        // side sent.
        eventMessage = new EventMessage(notificationCenterModel.name, notificationCenterModel.args);
        EventBus.getDefault().post(eventMessage);
    }
}
