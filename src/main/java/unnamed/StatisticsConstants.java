/*
 * String constants that name pages and tracked events or metrics for analytics calls. Each value
 * is a recorded identifier, so editing one changes the name the analytics data is recorded under,
 * not just the code.
 */
package unnamed;

public class StatisticsConstants {

    // 首页
    public static final String PAGE_HOME = "Page_CNHome";

    // 邮件详情页
    public static final String PAGE_MAIL_DETAIL = "Page_CNMailDetail";

    /**
     * JS engine key; JSENGINE_JSC at the end of the class belongs with this one.
     */
    public static final String JSENGINE_JSI = "jsenginr_jsi";
    public static final String APM_DEVICE_SCORE = "apm_deviceScore";

    /**
     * Location permission state keys: always allowed and turned off.
     */
    public static final String PERMISSION_LOCATION_ALWAYS = "Permission_Location_Always";
    public static final String PERMISSION_LOCATION_CLOSE = "Permission_Location_Close";

    /**
     * Push permission state keys: open and closed.
     */
    public static final String PERMISSION_PUSH_OPEN = "Permission_Push_Open";
    public static final String PERMISSION_PUSH_CLOSE = "Permission_Push_Close";

    /**
     * Dark mode state keys, including one for devices where it is not supported.
     */
    public static final String DARKMODE_ON = "darkmode_on";
    public static final String DARKMODE_OFF = "darkmode_off";
    public static final String DARKMODE_NOT_SUPPORTED = "darkmode_not_supported";

    /**
     * Keys for the system notification settings prompt: shown, cancelled and confirmed.
     */
    public static final String SYS_NOTIFY_SETTING_DISPLAY = "sys_notify_setting_display";
    public static final String SYS_NOTIFY_SETTING_CANCEL = "sys_notify_setting_cancel";
    public static final String SYS_NOTIFY_SETTING_CONFIRM = "sys_notify_setting_confirm";

    /**
     * Keys for showing the push guide and for the push permission result after it.
     */
    public static final String PUSH_GUIDE_SHOW = "push_guide_show";
    public static final String PERMISSION_PUSH_AFTER_GUIDE = "permission_push_after_guide";

    // 偏好设置页
    public static final String PAGE_USER_PREFERENCE = "Page_userPreference";

    public static final String PAGE_PICK_PACKAGE = "Page_CNpickpackage";

    // 证件码页
    public static final String PAGE_IDENTITY_CODE = "Page_CNIdentity_code";

    // 消息中心页
    public static final String PAGE_MESSAGE_CENTER = "Page_CNMessageCenter";

    /**
     * Paired keys for an app-alive signal that is sent and then confirmed.
     */
    public final static String APP_ALIVE_SENT = "appalivesent";
    public final static String APP_ALIVE_CONFIRM = "appaliveconfirm";


    public final static String NETWORK_QUALITY = "network_quality";

    public final static String LOGIN_COST_TIME = "login_cost_time";

    public static final String NOLOGIN_PHONE_NUMBER_SUCCESS = "nologin_phonenumbersuccess";

    public static final String HOME_PAGE_LOADING_SLOW = "home_page_loading_slow";


    public static final String JSENGINE_JSC = "jsenginr_jsc";
}
