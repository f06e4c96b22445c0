/*
 * Builds on SharedPreSupport with key constants and app-specific accessors. getInstance() gives
 * one shared instance over the "userdata" file. getInstance(name) caches one instance per file
 * name in a map used only under the class lock. Per-user values use keys made by appending the
 * user id to a prefix. A location is stored as a fastjson JSON string with its save time in
 * milliseconds, and later read back both for its coordinates and for a freshness check.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;

public class SharedPreUtils extends SharedPreSupport {
    private static final String TAG = "milavan";

    public static final String USER_LANGUAGE_CHOSE_RESULT = "USER_LANGUAGE_CHOSE_RESULT";
    public static final String USER_AREA_CHOSE_RESULT = "USER_AREA_CHOSE_RESULT";
    public static final String USER_CONFIRM_AREA_LANGUAGE = "USER_CONFIRM_AREA_LANGUAGE";
    public static final String SET_AREA_SUCCEESS = "SET_AREA_SUCCEESS";
    public static final String SET_LANGUAGE_SUCCEESS = "SET_LANGUAGE_SUCCEESS";


    // 站点灰度结果
    public static final String ACCOUNT_SITE_GRAY_RESULT = "ACCOUNT_SITE_GRAY_RESULT";
    public static final String LAST_LOGIN_SUCCESS_ACCOUNT_INFO = "LAST_LOGIN_SUCCESS_ACCOUNT_INFO";
    /**
     * Evaluated once, when the class loads, and needs the application instance at that point. The
     * version code is appended, so each app version gets its own key; for example, version code
     * 120 gives "START_TIME120".
     */
    public static final String APP_START_TIME = "START_TIME" + AppUtils
            .getVerCode(MilavanApplication.getInstance());
    // 首页上次是游客态还是登录态，用于刷新的清单地址
    public static final String HOME_LAST_LOGIN_TYPE = "HOME_LAST_LOGIN_TYPE";
    // 开机隐私保护
    public static final String PRIVACY_PROTECT_SP_START_UP = "privacy_protect_startup";
    // 一期隐私保护，当前使用升级1.5.0版本版本时弹出；同意会通过应用内控制，运行时权限；
    public static final String PRIVACY_PROTECT_SP = "privacy_protect_1.5.0";
    // 记录老用户展示隐私通知弹窗；只会在1.5.0版本第一次升级时记录，后续不会再有
    public static final String PRIVACY_PROTECT_SP_OLD_USER = "privacy_protect_old_ueser";
    private static final String GLOBAL_CONFIG_NETWORK_USE_SPDY = "GLOBAL_CONFIG_NETWORK_USE_SPDY";
    public static final String CAINIAI_GUOGUO_LOCATION = "cainiai_guoguo_location";
    public static final String ENTRUST_JUMP_URLS = "entrust_jump_urls";// 代收点h5类型跳转
    /**
     * Prefix for per-user keys; getUserInfo and setUserInfo append the user id, so id "42" gives
     * "cached_user_info_42".
     */
    public static final String CACHED_USER_INFO = "cached_user_info_";
    /**
     * Prefix for the per-user cache time, completed with the user id by setUserInfoCachedTime.
     */
    public static final String CACHED_USER_INFO_TIME = "cached_user_info_time_";
    public static final String HAS_NEW_VERSION = "has_new_version";
    public static final String MESSAGE_AVOID_DISTURB = "message_avoid_disturb";// 消息页面的免打扰
    public static final String MESSAGE_SYSTEM_NOTIFICATION = "message_system_notification";// 消息中心的系统通知
    public static final String KEY_SCAN_RECENT_HISTORY = "scan_recent_history";

    public static final String APP_CURRENT_EDITION_VERSION = "APP_CURRENT_EDITION_VERSION";
    public static final String APP_INIT_CRASH_COUNT = "crash_count";
    public static final String APP_INIT_CRASH_BY_MMSDK = "crash_by_mmsdk";
    public static final String WHITE_URL_SWITCH = "white_url_switch";
    public static final String ALLPACKAGE_RENDER_DATA_CACHE_KEY = "ALLPACKAGE_RENDER_DATA_CACHE_KEY_";
    public static final String GLOBAL_ALLPACKAGE_RENDER_DATA_CACHE_KEY = "GLOBAL_ALLPACKAGE_RENDER_DATA_CACHE_KEY_";
    public static final String HOMEPAGE_RENDER_DATA_CACHE_KEY = "HOMEPAGE_RENDER_DATA_CACHE_KEY_";
    public static final String GLOBAL_HOMEPAGE_RENDER_DATA_CACHE_KEY = "GLOBAL_HOMEPAGE_RENDER_DATA_CACHE_KEY_";
    public static final String VISITOR_HOMEPAGE_RENDER_DATA_CACHE_KEY = "VISITOR_HOMEPAGE_RENDER_DATA_CACHE_KEY";// 缓存旧架构的游客态首页渲染数据
    public static final String ORANGE_CACHED_CONFIG_KEY = "orange_cached_config_key";
    public static final String CACHE_TAB_CONFIG = "CACHE_TAB_CONFIG_2507"; // 缓存UI解析的xml内容，如果修改此处记录tabconfig.xml的版本号
    public static final String VISITOR_HOMEPAGE_RENDER_DATA_V3_CACHE_KEY = "VISITOR_HOMEPAGE_RENDER_DATA_V3_CACHE_KEY";//v3新架构的稻之宴首页渲染数据
    public static final String KEY_HOME_ORDER_MODULE_CLOSE = "KEY_HOME_ORDER_MODULE_CLOSE";//是否关闭订单模块
    public static final String AUTO_SHOW_IDENTITY_CODE_FUNCTION = "AUTO_SHOW_IDENTITY_CODE_FUNCTION";//自动展示身份码的开关
    public static final String CACHE_OAID_KEY = "oaid_key";//oaid
    /**
     * The instance over the "userdata" file; each custom file name gets its own instance.
     */
    private static volatile SharedPreUtils instance = null;
    /**
     * A plain HashMap is enough here because it is read and written only inside the synchronized
     * getInstance(String).
     */
    private static final Map<String, SharedPreUtils> customInstances = new HashMap<>();

    public static final String WIFI_AUTO_DOWNLOAD = "wifi_auto_download";

    public static final String HAVE_REPORT_CHANNEL_INFO = "HAVE_REPORT_CHANNEL_INFO"; //是否已经上报渠道信息
    public static final String HAVE_SHOWN_AI_AGENT_HANDLE_GUIDE = "HAVE_SHOWN_AI_AGENT_HANDLE_GUIDE"; //是否已经展示过agent接单引导

    public static final String HAVE_SHOWN_AI_AGENT_GUIDE = "HAVE_SHOWN_AI_AGENT_GUIDE"; //是否已经展示过agent引导

    /**
     * The whole method is synchronized, so the nested checks run under the lock. The instance is
     * created on the first call and returned unchanged after that.
     */
    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreUtils.class) {
                if (instance == null) {
                    instance = new SharedPreUtils();
                }
            }
        }
        return instance;
    }

    /** 隐私保护，使用基础库sp文件 **/
    public static synchronized SharedPreUtils getInstance(String customFileName) {
        // The same file name always returns the same instance, so each file is wrapped once per
        // process.
        SharedPreUtils custom = customInstances.get(customFileName);
        if (custom == null) {
            custom = new SharedPreUtils(customFileName);
            customInstances.put(customFileName, custom);
        }
        return custom;
    }

    private SharedPreUtils() {
        super(USER_DATA);
    }

    private SharedPreUtils(String customFileName) {
        super(customFileName);
    }

    public void setUserInfoCachedTime(String user_id, long cachedTime) {
        saveStorage(CACHED_USER_INFO_TIME + user_id, cachedTime);
    }

    public String getUserInfo(String user_id) {
        if (storage != null) {
            // A null default plus the isEmpty check makes both a missing entry and an empty entry
            // return null.
            String returnedValue = storage.getString(CACHED_USER_INFO + user_id, null);
            return TextUtils.isEmpty(returnedValue) ? null : returnedValue;
        } else {
            return null;
        }
    }

    public void setUserInfo(String user_id, String json) {
        saveStorage(CACHED_USER_INFO + user_id, json);
    }

    public String getHasNewVersion() {
        if (storage != null) {
            // Missing and empty values are both normalized to null here.
            String returnedValue = storage.getString(HAS_NEW_VERSION, null);
            return TextUtils.isEmpty(returnedValue) ? null : returnedValue;
        } else {
            return null;
        }
    }

    /**
     * True only when the stored text equals the key string "has_new_version" itself. Any other
     * value, "true" included, counts as no new version.
     */
    public boolean hasNewVersion() {
        String hasNewVersion = getHasNewVersion();
        return HAS_NEW_VERSION.equals(hasNewVersion);
    }

    public void cleanNewVersion() {
        removeStorage(HAS_NEW_VERSION);
    }

    public boolean messageAvoidDisturb() {
        // Defaults to true when the key has never been written.
        return storage.getBoolean(MESSAGE_AVOID_DISTURB, true);
    }

    public void setMessageAvoidDisturb(boolean status) {
        saveStorage(MESSAGE_AVOID_DISTURB, status);
    }

    public boolean getMessageSystemNotification() {
        // Defaults to true when the key has never been written.
        return storage.getBoolean(MESSAGE_SYSTEM_NOTIFICATION, true);
    }

    public void setMessageSystemNotification(boolean status) {
        saveStorage(MESSAGE_SYSTEM_NOTIFICATION, status);
    }

    public String getCurrentEditionVersion() {
        // Returns "ORIGINAL" until a version has been saved.
        return storage.getString(APP_CURRENT_EDITION_VERSION, "ORIGINAL");
    }

    public void setCurrentEditionVersion(String version) {
        saveStorage(APP_CURRENT_EDITION_VERSION, version);
    }


    /**
     * A null location is ignored, so the previously cached value stays in place. The current time
     * is saved next to the coordinates so that isCNLocationCacheTimeout can measure the entry's
     * age.
     */
    public void setCNLocation(CNGeoLocation2D cnGeoLocation2D) {
        if (cnGeoLocation2D != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("longitude", cnGeoLocation2D.longitude);
            jsonObject.put("latitude", cnGeoLocation2D.latitude);
            jsonObject.put("accuracy", cnGeoLocation2D.accuracy);
            saveStorage(CAINIAI_GUOGUO_LOCATION, jsonObject.toJSONString());
        }
    }

    /**
     * Reads each number as text and parses it. A missing field makes parseDouble(null) throw, and
     * that exception, like any other parse failure, is swallowed and gives null.
     */
    public CNGeoLocation2D getCNLocation() {
        try {
            String json = getStringStorage(CAINIAI_GUOGUO_LOCATION);
            if (StringUtil.isNotBlank(json)) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    CNGeoLocation2D location2D = new CNGeoLocation2D();
                    String longitude = jsonObject.getString("longitude");
                    String latitude = jsonObject.getString("latitude");
                    String accuracy = jsonObject.getString("accuracy");
                    location2D.longitude = Double.parseDouble(longitude);
                    location2D.latitude = Double.parseDouble(latitude);
                    location2D.accuracy = Double.parseDouble(accuracy);
                    return location2D;
                }
            }
        } catch (Throwable t) {
        }

        return null;
    }

    /**
     * Returns false only when the entry's age is less than timeoutLength. For example, saved at
     * 1000 ms, now 61000 ms and a timeout of 60000: the age is 60000, which is not less than the
     * timeout, so the result is true. A missing or unparsable entry also counts as timed out.
     */
    public boolean isCNLocationCacheTimeout(long timeoutLength) {
        try {
            String json = getStringStorage(CAINIAI_GUOGUO_LOCATION);
            if (StringUtil.isNotBlank(json)) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    String timestamp = jsonObject.getString("timestamp");
                    Long timeStamp = Long.parseLong(timestamp);
                    if (System.currentTimeMillis() - timeStamp < timeoutLength) {
                        return false;
                    } else
                        return true;
                }
            }
        } catch (Throwable t) {
        }
        return true;
    }

    public boolean isNetworkSpdyEnable() {
        // Defaults to true when the key has never been written.
        return getBooleanStorage(GLOBAL_CONFIG_NETWORK_USE_SPDY, true);
    }

    public boolean isConfirmAreaAndLanguageSetting() {
        // Reads through getInstance(), so the value always comes from the "userdata" file, even
        // when called on an instance bound to a custom file.
        return getInstance().getBooleanStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, false);
    }


}
