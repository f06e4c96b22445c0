package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;

/**
 * Name correction: whether it is on (the server's enableReviseName, kept by CNSDKConfig), whether
 * an account can correct its name, and what happens when a mobile number is taken over.
 */
public class CnNameCorrectHelper {
    private static final CnNameCorrectHelper INSTANCE = new CnNameCorrectHelper();
    /**
     * One callback for the whole process; the last one set replaces the others, and it is null
     * until set.
     */
    private static SeizeMobileLogoutCallback seizeMobileLogoutCallback;

    public static CnNameCorrectHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isNameCorrectEnabled() {
        return CNSDKConfig.isReviseNameEnabled();
    }

    public static void setReviseNameEnabled(boolean enabled) {
        CNSDKConfig.setReviseNameEnabled(enabled);
    }

    public static String getBizAppVersion() {
        // The app version is read from CNSDKConfig, not kept here.
        return CNSDKConfig.appVersion;
    }

    public static void setSeizeMobileLogoutCallback(SeizeMobileLogoutCallback callback) {
        seizeMobileLogoutCallback = callback;
    }

    public static SeizeMobileLogoutCallback getSeizeMobileLogoutCallback() {
        return seizeMobileLogoutCallback;
    }

    /** Only an account whose profile is loaded can correct its name. */
    public boolean canCorrectName(CnAccountDetail detail) {
        // A null detail, or one without user info, cannot correct its name.
        return detail != null && detail.getCnAccountWLUserInfo() != null;
    }
}
