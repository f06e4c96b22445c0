/*
 * Declares a closed set of request-type constants with no fields, constructors or methods, so each
 * constant carries only its name and its ordinal. The ordinal is fixed by position in the
 * declaration, starting at zero, and values() returns the constants in that same order. Code that
 * stores or compares ordinals, or iterates an EnumSet or EnumMap keyed by this type, depends on
 * that order. Code that uses name() or valueOf depends on the exact spelling and casing of each
 * identifier.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

/**
 * A new constant is best appended at the end, because inserting one in the middle shifts the
 * ordinal of every constant after it. For example, adding a constant just before API_DING would
 * move API_DING from ordinal 1 to 2. A switch over this enum with no default branch silently does
 * nothing for constants it does not list.
 */
public enum ECNMtopRequestType {
    /**
     * As the first constant this has ordinal 0, and each later constant's ordinal is one more than
     * the one before it.
     */
    API_CANCEL_REASON,
    API_DING,
    API_GET_COMPANY_INFO,
    API_GET_TBLOGISTIC_PACKAGES,
    API_STATION_ORDER_SIGN,
    API_QUERY_UNSIGNED_STATION_ORDERS,
    API_QUERY_SIGNED_STATION_ORDERS,
    API_LOGISTIC_EVALUATION,
    API_LOTTERY_CONFIG,
    API_GET_BANNER,
    API_GET_STATION_BANNER,
    API_QUERY_LOGISTIC_BY_MAILNO_LD,
    API_QUERY_USER_INFO,
    API_SEARCH_STATIONS,
    API_QUERY_STATION,
    API_QUERY_CP_BY_MAILNO,
    API_SENDER_SERVICE,
    API_SENDER_RECORDS_SERVICE,
    API_SENDER_RECORDDETAIL,
    API_SENDER_RECORDDETAIL_REFRESH,
    API_SENDER_RECORDCANCEL,
    API_SENDER_SEARCHSTATION,
    API_SENDER_NEARBYSTATION,
    API_SENDER_HOME_NEARBYSTATION,
    API_SENDER_ORDER_LIST_BY_STATUS,
    API_FEEDBACK_SERVICE,
    API_GET_APP_VERSION_INFO,
    API_GET_APPVERSION_ByATLAS,
    API_CREATE_SENDER_ORDER,     // 预授权创建发货单
    API_SYN_USER_ADDRESS,        // 批量拉取用户地址
    API_GET_TIMEEXPRESSCOUNT,
    API_GET_TIMEEXPRESSDETAIL,
    API_GET_TIMEEXPRESS_SIGNPACKAGE,
    API_GET_TIMEEXPRESS_UNEVALUATED,             //查询单个快递公司待评价包裹列表
    API_KUAIDI_PARTNER,         //形象店
    API_CHECK_RESERVATIONCONFIG,  //检测是否开通上门取件
    API_QUERY_KUAIDI_PARTNER_INFO, //查询形象店服务详情
    API_CREATE_SELF_DOOR_SENDER_ORDER_BY_APP,  //一站式服务上门取件-新建发货单
    API_QUERY_DOOR_SENDER_ORDER_LIST_BY_APP, //一站式上门取件订单查询
    API_CREATE_SENDER_COMPLAIN, //提交投诉
    API_QUERY_LOGISTIC_ORDER_BY_CAN_SEND,    //查询前置买家下单时所需的信息
    API_GET_USER_ADDRESS_SENDER_LIST,       //查询用户多个发件人和地址信息
    API_GET_RECOMMEND_URL,      //获取分享地址
    API_GET_CPAGING_LIST,       //前置服务查询当前包裹列表
    API_FAKE_SIGN_COMPLAIN,             //虚假签收投诉
    API_BATCH_IMPORT_QUERY_RECORDS,
    API_QUERY_PACKAGE,
    API_PACKAGE_QUERY_PACKAGE_LIST,
    API_QUERY_LOGISTICPACKAGE_BY_MAILNO,  //根据快递单号抓取物流信息
    API_QUERY_LOGISTIC_COMPLAINT,  // 物流订单申诉
    API_QUERY_LOGISTIC_PINGJIA,
    API_QUERY_ORDER_DETAIL,   //查询订单详情(含快递柜在使用订单)
    API_QUERY_UNSIGNED_PACKAGE_MAP_INFO,
    API_SUBMIT_COURIER_EVALUATE, //提交对配送员的评价信息
    API_SHARE_LOTTERY, //包裹分享
    API_GET_STATION_UNPICKED_PACKAGECOUNT, //查询站点包裹数量
    API_GET_STATIONS_INFO, //查询站点信息
    API_GET_ENTRUST_ORDER_DETAIL,//取件委托
    API_CREATE_PROXY_ORDER, //创建代取订单
    API_WAIT_FOR_TAKE_ORDERS, //查询待抢订单
    API_TAKE_PROXY_ORDER,//抢单
    API_GET_WORKING_ORDER,//查询执行中订单
    API_CANCEL_PROXY_ORDER, //取消代取
    API_GET_STATION_ID, //查询用户的站点ID
    API_DELIVERY_PICK_URL, // 提交取件信息
    API_UPLOAD_USER_PIC_URL, //上传用户图片
    API_GET_LATEST_EVALUATE_INFO, //获取最新评价项
    API_COMMIT_EVALUATE_INFO, //提交用户评价信息
    API_GET_EVALUATE_DETAIL, //获取历史评价详情
    API_CONFIRM_ARRIVED_ORDER_API, //确认到件
    API_GET_ORDRER,//查询预授权信息
    API_QUERY_NEARBY_POSTMANS, //查询附近配送员列表
    API_GET_APPLICATION_INSTEREST,  //查询用户感兴趣的应用
    API_QUERY_STATION_V2,            //根据距离查询附近驿站
    API_GET_LOGISTICS_COMPANY_LIST,    //同城服务支持的物流公司列表
    /**
     * These three coupon list constants are separate values. Code that handles one of them in a
     * switch does not handle the other two unless it lists them too.
     */
    API_QUERY_COUPONS_LIST_AVAILABLE,    //可用优惠券列表
    API_QUERY_COUPONS_LIST_SELECTABLE,   //可选优惠券列表
    API_QUERY_COUPONS_LIST_UNAVAILABLE,  //不可用优惠券列表
    API_POSTMAN_QUERY_ORDER_DETAIL, //查询物流订单详情
    API_PUT_POSTMAN_INTO_BLACKLIST, //将配送员加入黑名单
    API_POSTMAN_CALCULATE_ORDER_PAY,//计算订单应付金额
    API_QUERY_POIINFO_LIST,
    API_FROZEN_COUPON,              //冻结优惠券
    API_PAY_ORDER_SUCCESS,               //支付金额回调
    API_PAY_ORDER_FAILTURE,
    API_POSTMAN_RECREATE_ORDER,
    API_POSTMAN_CANCELORDER,              //取消订单
    API_POSTMAN_SAME_CITY_SERVICE_LIST,
    /**
     * valueOf is case-sensitive, so this constant resolves only from the exact string
     * "API_createOrder" and not from "API_CREATEORDER"; the same holds for the other mixed-case
     * names below.
     */
    API_createOrder,
    API_VERIFY_SENDER_ADDRESS,
    API_UPDATE_STREET_ADDRESS,
    API_QUERY_SENDER_PRICE_INFO,
    API_QUERY_SHARE_LOTTERY,        //查询包裹分享成功与否
    API_queryHomePagePackageList,
    API_obtainAuthCodeByOrderCode,//官方订单取件码查询
    API_queryRefurnOrders,//退货单列表
    API_msgBoxDeleteByType,//删除站内信息
    API_msgBoxDeleteById,//根据id删除站内信息
    API_QUERY_IMPORT_PACKAGE,//查询外部导入数据
    API_logout_Outer_Platform,//退出第三方平台
    API_sync_Import_PackageInfo,//同步第三方导入的运单
    API_ImportPackage_upload_cookie,//主动上报cookie
    API_getRecommendCouriers,//推荐配送员
    API_querySenderEntryV2,
    API_queryentryrolling,      // 寄件入口配置数据
    API_queryServiceListV2,     //同城寄件
    API_NOTIFY_RECEIVER_SHARE,//分享商品成功，通知服务端
    API_PACKAGE_EXTRA_INFO,//获取ocr订单信息和积分
    API_CHECK_IF_SCHOOL_USER,//天猫家校用户校验
    API_QUERY_MESSAGE_TEMPLATE,   //获取常用语模板

    API_SEND_MESSAGE_TO_POSTMAN,
    API_GET_START_UP_BANNER,
    API_COMPLAIN_COURIER,
    API_OPEN_BOX,
    API_GET_PACKAGE_START_CONFIG,

    /**
     * The API_CABINET_ prefix groups these constants by name only. The enum itself has no
     * grouping, so code that needs this family must list the constants or filter on name().
     */
    API_CABINET_QUERY_SEND_ENTRY,//快递柜寄件入口
    API_CABINET_CREATE_ORDER,//快递柜创建订单
    API_CABINET_CHOOSE_CABINET, //快递柜选择柜子
    API_CABINET_QUERY_PRICE_AND_COUPON,//计算金额和优惠券
    API_CABINET_QUERY_ORDER_DETAIL,//汇总信息页
    API_CABINET_QUERY_CANCEL_REASON,//获取取消原因
    API_CABINET_CANCEL_ORDER,//取消订单
    API_CABINET_CONFIRM_DELIVERY,//快递柜订单 投递结果确认
    API_PAY_WITH_OUT_ALIPAY,// 无忧支付
    API_GET_ALIPAY_SIGN,
    API_CALCULATE_ORDER_PAY_AMOUNT,//计算金额和优惠券
    API_REPORT_PAY_STATUS,



    API_STATION_PICK_UP_SINGLE,//小件员取件码
    API_QUERY_CITY_ID,
    API_GET_STREET,
    API_GET_EXTRA_PICK_UP_DATA,
    API_QUERY_PICK_UP_PACKAGE_LIST,
    API_INTERSECT_DIVISION,  //多边形交集
    API_UPLOAD_ERROR_MSG,   //上报错误信息

    API_IGNORE_SAMPLE_ACTIVITY, //功能试点和新功能试用忽略
    API_GET_STATION_TURNSTILE_TOKEN, //获取闸机token

    API_REPORT_USER_ONLINE_EVENT, //买家进入店铺、卖家接待等事件埋点

    API_MESSAGE_SERVICE,                    // 用户上线获取离线消息接口
    API_RELATION_SHIP_INFO,                 // 获取关系信息
    API_MESSAGE_READ,                       // 消息已读状态设置
    API_CONVERSATION_READ,                  // 调用自动回复拉取用户对某个会话设置已读
    API_USER_VERIFY_SERVICE_STATUS,         // 获取二要素验证状态
    API_USER_VERIFY_SERVICE_TOKEN,          //二要素验证入口

    API_UPLOAD_DELIVERY_CODE,           // 上传投递码图片

    API_QUERY_BIND_PHONE_RELATION,          // 获取绑号关系信息

    API_RED_PACKET_CREATE,
    API_RED_PACKET_SEND_CHECK_RESULT,// 查询AuthCode结果和credential
    API_RED_PACKET_SEND_DETAIL, // 获取发送红包详情
    API_RED_PACKET_SEND_RECORD, // 获取发送红包用户列表

    API_TRADE_GOODS_INFO,

    API_QUERY_CITY_TRUCKING,//同城卡车服务
    API_QUERY_SENDER_INFO,//获取发件人城市信息

    API_UNFINISHED_ORDER,

    API_CHECK_REFUND,
    API_EXPRESS_GREY_SCALE,
    API_IM_TEMPLATE_LIST_API,
    API_GET_WAITPICKUP_PACKAGE,

    API_EXTRACT_PICTURE_INFO,
    API_GET_REDDOT_VERSION,
    API_GUOGUO_WHITE_LIST,
    API_GET_OPENID_TOKEN,

    API_QUERY_RELATION_INFO,    // 查询用户与菜鸟好友关系
    API_QUERY_COUPON_LIST,      // 获取优惠券信息
    API_QUERY_COUPON_COUNT,     // 查询优惠券信息

    API_REPORT_SPLASH_ADS,      // 上报物料通信结果
    API_QUERY_SPLASH_ADS,
    API_ADS_SHOW_REPORT,
    API_ADS_CLICK_REPORT,
    API_TODO_IGNORE_ITEM,
    API_TODO_IGNORE_ALL,

    API_EXTRACT_ADDRESS_INFO,   //通过文本识别地址

    API_QUERY_NOTIFY_SETTING,
    API_SET_NOTIFY_OPTION_SETTING,
    API_QUERY_TIME_NOTIFY_SETTING,
    API_SET_TIME_NOTIFY_SETTING,
    API_SET_NOTIFY_GROUP_SETTING,

    API_MAMA_AD_INTERACT_CARTADD,
    API_MAMA_AD_INTERACT_COUPONADD,
    API_MAMA_AD_FOLLOW_ADDCART,

    API_GUOGUO_SET_CURRENT_VERSION,
    API_GUOGUO_QUERY_SHOW_VERSION,
    API_GET_PUSH_REWARD,
    API_GUOGUO_GET_APP_VERSION,

    API_IDENTIFY_ADDRESS_PARSE, //ai地址识别
    API_DORADO_INIT_STATISTICS,
    API_RELATION_GET,   // 获取用户关系,绑定的淘宝id列表
    API_ADD_PACKGE_REMARK,
    API_GET_IS_SCHOOL_TYPE,
    API_GET_USER_HISTORY_STATION,
    API_GET_RECOMMEND_FRIENDS, //获取推荐给当前用户的朋友的userId列表
    API_SHOULD_BIND_PHONE,
    API_NEW_DEVICE,
    API_MILAVAN_CROWD_QUERY,
    //查询dorado灰度开关
    API_DORADO_GRAY_STATE,
    API_RELATION_IGNORE,

    /**
     * The constants from here to PICK_UP_MONEY_ROUTER do not start with API_. Any lookup that
     * builds a constant name by putting API_ in front of a key cannot reach them through valueOf.
     */
    GUOGUO_IDENTITY_OFFLINE,
    //身份标化
    IDENTITY_MAKE_MONEY,
    IDENTITY_ONLINE,
    PICK_UP_MONEY_ROUTER,


    API_MTOP_MILAVAN_USER_EVENT_REPORT,     // 开放平台用户事件上报
    API_MTOP_MILAVAN_ADS_EXPOSE_MREPLY,     // 广告曝光上报


    //菜鸟能力平台开放接口
    API_OPEN_AUTH_CODE_GET,    //获取auth_code
    API_OPEN_TOKEN_GET,        //用auth_code换取access_token
    API_OPEN_USER_INFO_GET,    //获取access_token对应的用户信息


    //埋点
    API_OPEN_PAGE_BURY,     //页面埋点
    API_OPEN_APP_BURY,        //app事件埋点

    API_PRIVACY_AGREEMENT_QUERY,//获取用户相应协议的签署信息
    API_PRIVACY_AGREEMENT_SIGN,//签署协议
    API_PRIVACY_AGREEMENT_SIGN_ALL,//全部不弹窗签署协议
    API_QUERY_PRIVACY_CONTENT,//查询隐私条款的结构信息
    API_CUBEX_GET_DATA,
    API_PRIVACY_AGREEMENT_REFUSE,//拒绝处理
    API_QUERY_SINGLE_PRIVACY_AGREEMENT,//查询单个appId用户接受协议情况
    API_QUERY_POLYMERIZATION_PRIVACY_AGREEMENT,//查询聚合协议

    API_MINI_ADD_2_HOME_BOTTOM_LAYER,// 小程序添加在上一次的历史记录
    API_MINI_ADD_2_HOME_QUERY_ICON_LIST,// 查询图标信息
    API_MINI_ADD_2_HOME_REPLACE_ICON,// 替换图标
    API_MINI_ADD_2_HOME_ADD_ICON,// 添加图标

    API_GET_VIP_INFO,        //查询会员信息
    API_GET_GUOJIANG_INFO,   //查询果酱币信息
    API_GET_SIGN_INFO,       //查询签到信息
    API_GET_MOBILE_LIST,     //查询用户的小号
    API_GET_ADDRESS_COUNT,   //查询用户的地址个数
    API_GET_PERSONAL_INFO,   //获取用户的个人信息
    API_GET_STATION_COUPON,  //中转仓电子券
    API_QUERY_SELF_MOBILE,       //获取个人手机号
    API_QUERY_USER_PACKAGE_COUNT,

    API_SECOND_FLOOR_RESOURCE,  //尝货信息收集
    API_SECOND_FLOOR_REPLY,     //尝货浮层反馈

    API_REPORT_IDENTIFY,    //上报识别结果

    API_COMMUNITY_ADDRESS_BIND, //地址绑定
    /**
     * As the last constant this has the highest ordinal, values().length - 1, and appending after
     * it leaves every existing ordinal unchanged.
     */
    API_REPORT_CHANNEL_INFO,    //上报渠道信息
}
