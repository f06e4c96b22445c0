/*
 * Keeps the signed-in account's login result as one JSON string in the security guard dynamic data
 * store under LOGIN_INFO_KEY, and reads it back for the token, session id and expiry checks. Save,
 * get and clear each look up the store through the Android context held by ContextHolder. The
 * accessors and both validity checks call getCnLoginInfo, so every call re-reads and re-parses the
 * stored JSON, and nothing is kept in memory. Expiry values are millisecond timestamps in the
 * result's ext map, compared with System.currentTimeMillis().
 */
package com.milavan.cnloginsdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.ContextHolder;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class CnLoginUtils {
    private static final String TAG = "CnLoginSDK.SecurityGuardUtil";
    private static final String KEY = "cnToken";

    /**
     * CnLoginInfo 在本地存储的key
     */
    private static final String LOGIN_INFO_KEY = "CnLoginInfo";

    /**
     * Returns the refresh token of the stored login result, or null when nothing is stored or the
     * store cannot be reached.
     */
    public static String getCnToken() {
        SwitchCompanyResult loginInfo = getCnLoginInfo();
        if (loginInfo == null) {
            return null;
        }
        return loginInfo.getRefreshToken();
    }

    /**
     * Serializes the whole result with fastjson and stores it. Returns false for null input or
     * when the manager or its store component is missing, and otherwise returns what the store's
     * put call reports.
     */
    public static boolean saveCnLoginInfo(SwitchCompanyResult loginInfo) {
        if (loginInfo == null) {
            return false;
        }
        String loginJsonString = JSON.toJSONString(loginInfo);
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ContextHolder.getInstance().getContext());
        if (securityGuardManager == null) {
            return false;
        }
        IDynamicDataStoreComponent dynamicDataStoreComp = securityGuardManager.getDynamicDataStoreComp();
        if (dynamicDataStoreComp == null) {
            return false;
        }
        return dynamicDataStoreComp.putStringDDpEx(LOGIN_INFO_KEY, loginJsonString, 0);
    }

    /**
     * Returns null when the manager or its store component is missing, or when no entry exists
     * under the key.
     */
    public static SwitchCompanyResult getCnLoginInfo() {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ContextHolder.getInstance().getContext());
        if (securityGuardManager == null) {
            return null;
        }
        IDynamicDataStoreComponent dynamicDataStoreComp = securityGuardManager.getDynamicDataStoreComp();
        if (dynamicDataStoreComp == null) {
            return null;
        }
        String loginJsonString = dynamicDataStoreComp.getStringDDpEx(LOGIN_INFO_KEY, 0);
        if (loginJsonString == null) {
            return null;
        }
        return JSONObject.parseObject(loginJsonString, SwitchCompanyResult.class);
    }

    /**
     * Does nothing when the manager or its store component is missing.
     */
    public static void clearCnLoginInfo() {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ContextHolder.getInstance().getContext());
        if (securityGuardManager == null) {
            return;
        }
        IDynamicDataStoreComponent dynamicDataStoreComp = securityGuardManager.getDynamicDataStoreComp();
        if (dynamicDataStoreComp == null) {
            return;
        }
        dynamicDataStoreComp.removeStringDDpEx(LOGIN_INFO_KEY, 0);
    }

    /**
     * Same lookup as getCnToken, but returns the session id.
     */
    public static String getCnSid() {
        SwitchCompanyResult cnLoginInfo = getCnLoginInfo();
        if (cnLoginInfo == null) {
            return null;
        } else {
            return cnLoginInfo.getSessionId();
        }
    }

    /**
     * True means the refresh token is not yet expired. If the key is absent, the cast yields null,
     * parseLong(null) throws, and the catch returns true.
     */
    public static boolean isRefreshTokenValid() {
        SwitchCompanyResult cnLoginInfo = getCnLoginInfo();
        if (cnLoginInfo == null) {
            return false;
        } else {
            Map<String, Object> ext =cnLoginInfo.getExt();
            // With no ext map there is no expiry information, so the token counts as valid.
            if (ext == null) {
                return true;
            }
            Object refreshTokenExpiredObj = ext.get("refreshTokenExpired");
            String expiredStr = (String) refreshTokenExpiredObj;
            long expiredTime;
            try {
                expiredTime = Long.parseLong(expiredStr);
            } catch (Exception e) {
                //取refreshToken 过期时间的异常兼容，有异常一律认为没有过期
                return true;
            }

            // Only an expiry strictly later than now is valid. For example, an expiry of 5000 at
            // time 4000 gives true, and at time 5000 gives false.
            return expiredTime > System.currentTimeMillis();
        }
    }

    /**
     * Same rules as isRefreshTokenValid, applied to the sessionIdExpired entry, with a debug log
     * for each outcome.
     */
    public static boolean isSessionValid() {
        SwitchCompanyResult cnLoginInfo = getCnLoginInfo();
        if (cnLoginInfo == null) {
            TBSdkLog.d(TAG,"获取cnloginInfo本地文件为空");
            return false;
        } else {
            Map<String, Object> ext =cnLoginInfo.getExt();
            if (ext == null) {
                TBSdkLog.d(TAG,"获取cnloginInfo ext字段为空");
                return true;
            }

            Object sidExpiredObj = ext.get("sessionIdExpired");
            String expiredStr = (String) sidExpiredObj;
            long expiredTime;
            try {
                expiredTime = Long.parseLong(expiredStr);
            } catch (Exception e) {
                //取sid 过期时间的异常兼容，有异常一律认为没有过期
                TBSdkLog.d(TAG,"sid时间出现异常");
                return true;
            }

            // An expiry equal to the current time already counts as expired.
            if (expiredTime <= System.currentTimeMillis()) {
                //sid 已经过期
                TBSdkLog.d(TAG,"sid 时间已经过期");
                return false;
            }
            return true;
        }
    }
}
