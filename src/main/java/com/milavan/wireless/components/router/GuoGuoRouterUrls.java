package com.milavan.wireless.components.router;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.visitor.VisitorModeManager;

/**
 * All members are compile-time String constants, which Java copies into each caller at build time,
 * so a changed value takes effect only where callers are recompiled.
 */
public class GuoGuoRouterUrls {
    /**
     * Path spelling varies: snake case here, camel case in SCHOOL_NEW_ORDER and run-together words
     * in ONE_KEY_OPEN_BOX. A route therefore cannot be rebuilt from its constant name.
     */
    public static final String CABINET_SEND_MAKEORDER_CHOOSE_CELL = "guoguo://go/cabinet_send_makeorder_choose_cell";

    public static final String CABINET_PRICE_DETAIL = "guoguo://go/cabinet_price_detail";

    public static final String CABINET_CANCEL_ORDER = "guoguo://go/cabinet_cancel_order";

    public static final String PUBLIC_ACCOUNT_MESSAGE_BOX = "guoguo://go/public_account_message_box";

    /**
     * A startsWith test against TAKE_EXPRESS is also true for TAKE_EXPRESS_RESULT, since
     * take_express is a prefix of take_express_result.
     */
    public static final String TAKE_EXPRESS = "guoguo://go/take_express";
    /**
     * 自提取件结果页
     */
    public static final String TAKE_EXPRESS_RESULT = "guoguo://go/take_express_result";

    public static final String PICKUP_FEEDBACK = "guoguo://go/pickup_feedback";

    public static final String ENCRYPT_PACKAGE = "guoguo://go/encrypt_package";

    /**
     * IM_GALLERY, IMAGE_GALLERY and PHOTO_GALLERY_URL are three different strings; only the last
     * uses http on MILAVAN_HOST.
     */
    public static final String IM_GALLERY = "guoguo://go/im_gallery";

    /**
     * 高校寄件
     */
    public static final String SCHOOL_NEW_ORDER = "guoguo://go/schoolNewOrder";

    /**
     * Capital letters in this path and in SCHOOL_NEW_ORDER are part of the string, so a
     * case-sensitive comparison with an all-lowercase spelling fails.
     */
    public static final String HELP_TAKE_PACKAGE = "guoguo://go/helpTakePackage";

    /**
     * 投诉/反馈页
     */
    public static final String USER_FEEDBACK = "guoguo://go/user_feedback";

    public static final String WELCOME_OVERSEA = "guoguo://go/welcome_oversea";

    public static final String SWITCH_VERSION = "guoguo://go/switch_version";

    public static final String MY_RELATION = "guoguo://go/my_relation";

    public static final String MODIFY_REMARK = "guoguo://go/modify_remark";

    public static final String PERMISSION_SETTING = "guoguo://go/permission_setting";

    /**
     * 关系绑定状态页
     */
    public static final String BIND_RELATION_WAITING_CONFIRM = "guoguo://go/bind_relation_waiting_confirm";

    /**
     * 输入收件手机号
     */
    public static final String INPUT_MOBILE_NUMBER = "guoguo://go/input_mobile_number";

    /**
     * 我的绑定页
     */
    public static final String MY_BINDING_PAGE = "guoguo://go/my_binding_page";


    /**
     * 驿站收件码
     */
    public static final String STATION_CODE = "guoguo://go/station_code";

    /**
     * 驿站服务
     */
    public static final String APP_CENTRE = "guoguo://go/app_centre";
    /**
     * 取件结果页
     */
    public static final String QUICK_PICK_RESULT = "guoguo://go/quick_pick_result";

    /**
     * 驿站取件码列表页
     */
    public static final String QUICK_PICK_LIST = "guoguo://go/quick_pick_list";
    /**
     * 快收二维码
     */
    public static final String QUICK_PICK_QRCODE = "guoguo://go/quick_pick_qrcode";

    /**
     * 菜鸟无人快递柜排队取号
     */
    public static final String CUBEX_PICKUP_LINEUP = "guoguo://go/cubex_pickup_lineup";

    /**
     * 绑定手机确认页
     */
    public static final String BIND_PHONE_GUIDE_CONFIRM = "guoguo://go/bind_phone_guide_confirm";

    /**
     * 绑定手机输入页
     */
    public static final String BIND_PHONE_GUIDE_INPUT = "guoguo://go/bind_phone_guide_input";


    public static final String SELECT_COMPANY = "guoguo://go/select_company";
    /**
     * 我有一单
     */
    public static final String BANG = "guoguo://go/bang";
    /**
     * 联系人
     */
    public static final String CONTACT = "guoguo://go/contact";
    /**
     * contact is a prefix of contact_sys, so prefix matching on CONTACT also accepts this route.
     */
    public static final String CONTACT_SYS = "guoguo://go/contact_sys";

    /**
     * 物流详情查看地图-快递员位置
     */
    public static final String LOGISTIC_MAP = "guoguo://go/logistic_map";

    /**
     * 寄件界面查看地图-快递员位置
     */
    public static final String COURIER_MAP = "guoguo://go/courier_map";

    /**
     * 附近驿站
     */
    public static final String STATION_NEARBY = "guoguo://go/station_nearby";

    /**
     * 常用驿站
     */
    public static final String STATION_FAV = "guoguo://go/station_fav";

    /**
     * 图片仓库
     */
    public static final String IMAGE_BUCKET = "guoguo://go/image_bucket";

    public static final String IMAGE_GALLERY = "guoguo://go/image_gallery";

    public static final String COMPLAINTS = "guoguo://go/complaints";

    /**
     * sender_record is a prefix of the deprecated sender_recorddetail, which has no underscore
     * before detail.
     */
    public static final String SENDER_RECORD = "guoguo://go/sender_record";
    public static final String EXPRESS_RECORD = "guoguo://go/express_record";

    public static final String VAS_ORDER = "guoguo://go/vas_order";

    /**
     * 秒速快递请求
     */
    public static final String RUSH_ORDER_SHOW_DETAIL = "guoguo://go/rush_order_show_detail";

    @Deprecated
    public static final String SENDER_RECORD_DETAIL = "guoguo://go/sender_recorddetail";

    @Deprecated
    public static final String WAITING_EVALUATION = "guoguo://go/waiting_evaluation";

    /**
     * 查看包裹袋
     */
    public static final String SELF_PICK_BAGS = "guoguo://go/self_pick_bags";
    /**
     * 驿站列表
     */
    public static final String FIND_STATION = "guoguo://go/find_station";
    /**
     * 菜鸟快递员线下揽件
     */
    public static final String SENDER_BY_ORDER = "guoguo://go/sender_by_order";

    /**
     * 寄件预约
     */
    public static final String SEND_RESERVATION = "guoguo://go/send_reservation";

    /**
     * 寄件未支付
     */
    public static final String SEND_NO_PAYMENT = "guoguo://go/send_no_payment";

    /**
     * 我的淘气袋
     */
    public static final String TAO_BAGS = "guoguo://go/tao_bags";

    /**
     * 物流评价
     */
    public static final String LOGISTIC_EVALUATION = "guoguo://go/logistic_evaluation";

    /**
     * Not a route: a bare name with no scheme or path.
     */
    public static final String OUTER_DATA_STRING = "outer_data_string";

    public static final String HTTP_PREFIX = "http://";

    public static final String HTTPS_PREFIX = "https://";

    /**
     * Joining GUOGUO_PREFIX, GO_SEGMENT, a slash and main gives exactly the value of MAIN.
     */
    public static final String GUOGUO_PREFIX = "guoguo://";

    /**
     * Host only, with no scheme or path. The http entries below and the web and RN URIs in
     * GuoGuoRouterProvider use this host.
     */
    public static final String MILAVAN_HOST = "milavan.com";

    public static final String GO_SEGMENT = "go";

    /**
     * These two use their own scheme and host rather than GUOGUO_PREFIX, so checks for the guoguo
     * scheme never match them.
     */
    public static final String ALIPAY_START_APP_URL = "alipays://platformapi/startapp";

    public static final String TAOBAO_WW_DIALOG_URL = "https://im.m.taobao.com/ww/ad_ww_dialog.htm";

    public static final String WX_MESSAGE = "guoguo://go/wx_message";

    /**
     * 首页主框架
     */
    public static final String MAIN = "guoguo://go/main";

    /**
     * The fixed results of getHomePageUrl are only CNINTL_VISITOR_HOMEPAGE and
     * HOME_PAGE_OVERSEA_INNER. HOME_PAGE_OVERSEA is also a prefix of the latter.
     */
    public static final String HOME_PAGE_OVERSEA = "guoguo://go/home_page_oversea";
    public static final String HOMEPAGE_V_THIRD = "guoguo://go/homepage_v_third";

    public static final String HOME_PAGE_OVERSEA_INNER = "guoguo://go/home_page_oversea_inner";

    public static final String CNINTL_VISITOR_HOMEPAGE = "guoguo://go/cnintl_visitor_homepage";

    /**
     * 广告页
     */
    public static final String ADS_PAGE = "guoguo://go/ads_page";

    /**
     * 引导页
     */
    public static final String GUIDE = "guoguo://go/guide";

    /**
     * 一键开箱
     */
    public static final String ONE_KEY_OPEN_BOX = "guoguo://go/onekeyopenbox";
    /**
     * 一键开箱-带poiId入参
     */
    public static final String ONE_KEY_OPEN_BOX_POI = "guoguo://go/onekeyopenboxpoi";

    //***************************************
    //引导绑定手机--
    //***************************************

    public static final String BIND_PHONE_GUIDE = "guoguo://go/bind_phone_guide";

    //***************************************
    //派件员协同路由
    //***************************************

    public static final String POSTMAN_ORDER = "guoguo://go/postman_order";

    /**
     * 拒收/差评
     */
    public static final String EXPRESS_REFUND = "guoguo://go/express_refund";

    /**
     * postman_order is a prefix of this route and of postman_order_detail, so prefix tests on
     * POSTMAN_ORDER also match both.
     */
    public static final String POSTMAN_ORDER_MINI = "guoguo://go/postman_order_mini";

    public static final String EDIT_ADDRESS = "guoguo://go/edit_address";

    public static final String ADDRESS_BOOK = "guoguo://go/address_book";

    public static final String GOODS_TYPE_AND_WEIGHT = "guoguo://go/goods_type_and_weight";
    public static final String INSURE_GOODS = "guoguo://go/insure_goods";

    public static final String CHOOSE_SEND_ADDRESS = "guoguo://go/choose_send_address";

    public static final String POSTMAN_CANCEL_ORDER = "guoguo://go/postman_cancel_order";
    public static final String BANG_SELECT_ADDRESS = "guoguo://go/bang_select_address";
    public static final String MESSAGE_CARD_LIST = "guoguo://go/messagecardlist";
    public static final String LOGISTIC = "guoguo://go/logistic";
    public static final String COUPONS = "guoguo://go/coupons";
    /**
     * MESSAGE_BOX runs its words together, while PUBLIC_ACCOUNT_MESSAGE_BOX uses message_box with
     * an underscore, so neither contains the other.
     */
    public static final String MESSAGE_BOX = "guoguo://go/messagebox";

    public static final String IMPORT_THIRD_PACKAGE = "guoguo://go/import_third_package";
    public static final String POSTMAN_TAKE_ORDER = "guoguo://go/postman_take_order";
    public static final String POSTMAN_ORDER_DETAIL = "guoguo://go/postman_order_detail";

    public static final String PAY_ORDER = "guoguo://go/pay_order";
    public static final String POSTMAN_NOTIFY_RECEIVER = "guoguo://go/postman_notify_receiver";

    /**
     * The query string is already percent-encoded; encoding it again would turn each % into %25.
     */
    public static final String FEEDBACK_KNOWLEDGE_URL =
            "https://feedback.taobao.com/m/knowledge?productId=326&classifyId=67&typename=%E5%AF%84%E4%BB%B6%E9%97%AE%E9%A2%98&source=Wireless";

    /**
     * 图片集
     */
    public static final String PHOTO_GALLERY_URL = "http://milavan.com/photo_gallery";
    /**
     * 受限图片集
     */
    public static final String PHOTO_LIMIT_GALLERY_URL = "http://milavan.com/photo_limit_gallery";

    public static final String CABINET_SEND_ORDER = "guoguo://go/cabinet_send_order";

    public static final String CABINET_SEND_DETAILS = "guoguo://go/cabinet_send_details";
    public static final String MOCK_ENTER_OVERSEA = "guoguo://go/mock_enter_oversea";
    //choose cabinet to make order
    public static final String CABINET_SEND_MAKEORDER_CHOOSE_CABINET = "guoguo://go/cabinet_send_makeorder_choose_cabinet";
    /**
     * query_package_pro and query_package_enter share a stem, but neither is a prefix of the
     * other.
     */
    public static final String QUERY_PACKAGE_PRO = "guoguo://go/query_package_pro";
    public static final String QUERY_PACKAGE_ENTER = "guoguo://go/query_package_enter";
    public static final String HUOYAN = "guoguo://go/huoyan";
    /**
     * 支付宝扫一扫
     */
    public static final String ALIPAY_SCAN = "guoguo://go/alipay_scan";

    /**
     * 快收扫一扫
     */
    public static final String QUICK_PICK_SCAN = "guoguo://go/quick_pick_scan";

    /**
     * 照片取件
     */
    public static final String PHOTO_PICKUP = "guoguo://go/photo_pickup";

    /**
     * Written sendpackageportal with no separators, unlike most routes here.
     */
    public static final String SEND_PACKAGE_PORTAL = "guoguo://go/sendpackageportal";

    /**
     * 发现页面
     */
    public static final String DISCOVERY = "guoguo://go/discovery";

    /**
     * 推荐好友，分享
     */
    public static final String SHARE_ME = "guoguo://go/shareme";

    public static final String ROB_WORK = "guoguo://go/rob_work";
    /**
     * 通用入口
     */
    public static final String MILAVAN_GUOGUO_SCHEME = "milavan://guoguo";

    /**
     * This route and RN_CONTAINER have http milavan.com counterparts in GuoGuoRouterProvider.
     * WEEX_PAGE is returned by getWeexContainerUri.
     */
    public static final String WINDVANE_GO = "guoguo://go/windvane_go";

    /**
     * The RN URI from GuoGuoRouterProvider ends in the same rn_container segment but uses http and
     * MILAVAN_HOST, so an equals check between the two forms is false.
     */
    public static final String RN_CONTAINER = "guoguo://go/rn_container";

    /**
     * Two segments follow go here, so Uri.getLastPathSegment returns weexPage, not weex.
     */
    public static final String WEEX_PAGE = "guoguo://go/weex/weexPage";

    // 投诉详情页
    public static final String COMPLAIN_DETAIL = "guoguo://go/complain_detail";

    /**
     * Deprecated like SENDER_RECORD_DETAIL; the annotation changes no behavior.
     */
    @Deprecated
    public static final String LAUNCH_APPEAL = "guoguo://go/launch_appeal";

    /**
     * 路由的方式取号
     */
    public static final String LINEDUP_TAKE_NUMBER = "guoguo://go/linedup_take_number";
    /**
     * 搜索历史
     */
    public static final String SEARCH_HISTORY = "guoguo://go/search_history";

    public static final String PACKAGE_LIST = "guoguo://go/package_list";

    /**
     * ALL_PACKAGE is written allpackage with no underscore, while PACKAGE_LIST uses package_list,
     * so the two share no common prefix.
     */
    public static final String ALL_PACKAGE = "guoguo://go/allpackage";
    /**
     * 附近快递员列表页
     */
    public static final String NEARBY_COURIER = "guoguo://go/nearbycourier";
    // 委托寄件
    public static final String ENTRUST_ORDER = "guoguo://go/entrust_order";
    // 绑定手机号
    public static final String BIND_PHONE = "guoguo://go/bindphone";
    // 输入验证码
    public static final String INPUT_IDENTIFYING_CODE = "guoguo://go/input_identifyingcode";
    // 设置
    public static final String SETTING = "guoguo://go/setting";
    /**
     * thirdcompanylogin, like bindphone above, drops the underscores between its words.
     */
    public static final String THIRD_COMPANY_LOGIN = "guoguo://go/thirdcompanylogin";

    /**
     * 获取国际化首页的路由
     */
    public static String getHomePageUrl() {
        // The global-business check runs first, so while it is true the visitor-mode flag is not
        // read and the service alone chooses the route.
        if (ServiceLocator.INSTANCE.getGlobalBizService().isInGlobalBiz()) {
            return ServiceLocator.INSTANCE.getGlobalBizService().getGlobalHomeActivityRouterUrl();
        } else {
            // Outside global business, visitor mode gives CNINTL_VISITOR_HOMEPAGE and otherwise
            // HOME_PAGE_OVERSEA_INNER; the flag is queried on every call.
            if (VisitorModeManager.getInstance().shouldShowVisitorMode()) {
                return GuoGuoRouterUrls.CNINTL_VISITOR_HOMEPAGE;
            } else {
                return GuoGuoRouterUrls.HOME_PAGE_OVERSEA_INNER;
            }
        }
    }

}
