/*
 * Collects the names that identify each app screen as public string constants, one per page, with
 * a few aliases that reuse another constant's text. Every value except PAGE_DZMP begins with the
 * capitalised prefix "Page_". Java string equality is case-sensitive, so constants with the same
 * text name the same page, and text that differs only in case names a different one.
 */
package unnamed;

/**
 * 页面名称规范
 */

public final class PageNameConstants {

  /*
    首页
   */
  public static final String PAGE_HOME = "Page_home";

  public static final String PAGE_LINEUP = "Page_lineup";

  public static final String PAGE_SCM_CN_ELDER_HOME = "Page_SCM_CNElder_home";

  //我的便笺页面
  public static final String PAGE_CN_MY_NOTES = "Page_CNmynotes";
  //cabinet
  public static final String PAGE_CN_CABINET_EXPRESS = "Page_CNcabinetexpress";
  /**
   * Each cabinet step keeps the lower-case "Page_CNcabinet" prefix followed by the step, unlike
   * the camel-case station names further down.
   */
  public static final String PAGE_CN_CABINET_SELECT_CABINET = "Page_CNcabinetselectcabinet";
  public static final String PAGE_CN_CABINET_SELECT_BOX = "Page_CNcabinetselectbox";
  public static final String PAGE_CN_CABINET_PRICE_DETAIL = "Page_CNcabinetpricedetail";
  public static final String PAGE_CN_CABINET_CONFIRM = "Page_CNcabinetconfirm";
  public static final String PAGE_CN_CABINET_PAY = "Page_CNcabinetpay";
  public static final String PAGE_CN_TAKE_EXPRESS = "Page_CNtakeexpress";
  //开门结果页面
  public static final String PAGE_CN_OPEN_RESULT = "Page_CNopenresult";
  //cabinet
  public static final String PAGE_CN_CABINET = "Page_CNcabinet";

  /**
   * These station values switch to camel case after "CN" ("Page_CNStationDetail"), so text
   * matching must copy the capitals exactly.
   */
  public static final String PAGE_CN_STATION_DETAIL = "Page_CNStationDetail";
  public static final String PAGE_CN_STATION_PACKAGE = "Page_CNStationPackage";
  public static final String PAGE_CN_SEND_PACKAGE = "Page_CNSendPackage";
  //附近快递员发件
  public static final String PAGE_CN_SENDER_NEAR_COURIER = "Page_CNSenderNearCourier";
  //实时查询
  public static final String PAGE_CN_EXPRESS_TIME_QUERY = "Page_CNExpressTimeQuery";

  public static final String PAGE_CN_PACKAGE = "Page_CNpackage";
  //不寄了快递
  public static final String PAGE_CN_NO_SEND_SERVICE = "Page_CNnosendservice";
  //地址搜索
  public static final String PAGE_CN_MAP_POI_ADDRESS = "Page_CNMapPoiAddress";


  //个人中心首页
  public static final String PAGE_CN_PERSONAL_CENTER = "Page_CNPersonalCenter";
  public static final String PAGE_CN_DETAIL_MAP = "Page_CNdetailmap";
  public static final String PAGE_CN_MY_DATE = "Page_CNMydate";
  //RN公共页面
  public static final String PAGE_REACT_NATIVE = "Page_reactnative";
  public static final String PAGE_CN_CONTACT = "Page_CNContact";
  public static final String PAGE_CN_GOOD_DETAIL = "Page_CNGooddetail";
  //推送弹出 框
  public static final String PAGE_CN_POPUP = "Page_CNpopup";
  public static final String PAGE_CN_NEW_PACKAGE_LIST = "Page_CNnewpackagelist";

  //邮件查询
  public static final String PAGE_CN_MAIL_SEARCH = "Page_CNMailSearch";
  public static final String PAGE_CN_MAIL_SEARCH_RESULT = "Page_CNMailSearchResult";
  public static final String PAGE_CN_SELECT_COMPANY = "Page_CNSelectCompany";
  //淘宝包裹
  public static final String PAGE_CN_TBPACKAGE = "Page_CNtbpackage";
  //京东包裹
  public static final String PAGE_CN_JDPACKAGE = "Page_CNjdpackage";
  public static final String PAGE_CN_INTER = "Page_CNinter";
  public static final String PAGE_CN_INNER = "Page_CNinner";

  public static final String PAGE_CN_EXPRESS_HISTORY = "Page_CNExpresshistory";
  public static final String PAGE_CN_MAIL_DETAIL = "Page_CNMailDetail";
  public static final String PAGE_CN_POST_PORTAL = "Page_CNpostportal";

  /**
   *  预约下单
   */

  public static final String PAGE_CN_RESERVE_ORDER = "Page_CNreserveorder";

  public static final String PAGE_CN_GRAB_ORDER = "Page_CNgraborder";
  /**
   * The GRAP constants hold "Page_CNgraporder..." values, while PAGE_CN_GRAB_ORDER holds
   * "Page_CNgraborder", so the two spellings are different strings.
   */
  public static final String PAGE_CN_GRAP_ORDER_LOCATION = "Page_CNgraporderlocation";
  public static final String PAGE_CN_ORDER_RECEIVE = "Page_CNorderreceive";
  public static final String PAGE_CN_GRAP_ORDER_DETAIL = "Page_CNgraporderdetail";
  public static final String PAGE_CN_GRAP_ORDER_COUPON = "Page_CNgrapordercoupon";

  public static final String PAGE_CN_SEND_RECORD = "Page_CNsendrecord";
  public static final String PAGE_CN_STATION_SEND_DETAILS = "Page_CNStationsendDetails";
  public static final String PAGE_CN_SENDER_PAYMENT_LIST = "Page_CNSenderPaymentList";

  /**
   *众包
   */
  public static final String PAGE_CN_CROWD_SOURCE_MY_TASKS = "Page_CNCrowdSourceMyTasks";

  public static final String PAGE_CN_ENTRUST_ORDER = "Page_CNEntrustOrder";
  public static final String PAGE_CN_POSTMAN_PAY = "Page_CNPostmanPay";
  public static final String PAGE_CN_SERVICE_SELECTION = "Page_CNServiceSelection";
  /**
   * The value reads "Page_CNSpecifcCourier", which is spelled differently from the constant's
   * name, so anything matching on the text needs that exact spelling.
   */
  public static final String PAGE_CN_SPECIFIC_COURIER = "Page_CNSpecifcCourier";
  public static final String PAGE_CN_ORDER_SUCCESS = "Page_CNOrderSuccess";
  public static final String PAGE_CN_TAKE_ORDER_OVERTIME = "Page_CNTakeOrderOvertime";
  /**
   * This holds the same text as PAGE_CN_TAKE_ORDER_OVERTIME, so either constant identifies the
   * same page and equals() treats them as one.
   */
  public static final String PAGE_CN_TAKE_ORDER_OVERTIME_ALT = "Page_CNTakeOrderOvertime";
  //意见反馈
  public static final String PAGE_CN_FEEDBACK = "Page_CNfeedback";
  public static final String PAGE_CN_MY_CREDENTIALS = "Page_CNmyCredentials";
  //通知设置
  public static final String PAGE_NOTIF_SET = "Page_NotifSet";

  //个人偏好
  public static final String PAGE_USER_PREFERENCE = "Page_userPreference";

  public static final String PAGE_CN_PICK_PACKAGE = "Page_CNpickpackage";

  public static final String PAGE_CN_MESSAGE="Page_CNmessage";

  public static final String PAGE_TAB="Page_Tab";

  //绑定亲友
  public static final String PAGE_CN_MY_FAMILY="Page_CNmyfamily";

  /**
   * This is the only value here that starts with lower-case "page_", so with case-sensitive
   * matching it does not share the prefix of the rest.
   */
  public static final String PAGE_DZMP="page_dzmp";

  /**
   * 物流详情页
   */
  public static final String PAGE_LOGISTIC_DETAIL="Page_LogisticDetail";

  //导入运单
  public static final String PAGE_CN_IMPORT_PKG="Page_CNimportPkg";
  /**
   * Unlike its neighbours, this value keeps an underscore inside the screen tag.
   */
  public static final String PAGE_CN_IDENTITY_CODE="Page_CNIdentity_code";
  public static final String PAGE_CN_MINI="Page_CNMini";
  public static final String PAGE_CH_NUM="Page_CHNum";
  public static final String PAGE_NO_PACKAGE="Page_NoPackage";
  public static final String PAGE_SECOND_FLOOR="Page_SecondFloor";
  //隐私协议
  public static final String PAGE_PRIVACY_PROTECT="Page_PrivayProtect";
  public static final String PAGE_AREA_LANGUAGE="Page_AreaLanguage";

  /**
   * This is an alias, not a new page: it refers to PAGE_CN_MY_NOTES, so both yield
   * "Page_CNmynotes", and as compile-time constants both are inlined with that text.
   */
  public static final String PAGE_AGOO = PAGE_CN_MY_NOTES;
}
