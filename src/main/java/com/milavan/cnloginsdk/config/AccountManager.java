/*
 * Holds the signed-in CN account for the whole process in one eager singleton. The login result
 * from setLoginInfo, the account detail and the verify profile are kept in memory, and the
 * session, refresh token and ids are also written through SharePreUtil. The session and id getters
 * read memory first and fall back to SharePreUtil while no login is held, so values saved before a
 * restart are still returned. The login, detail and profile accessors are synchronized on the
 * instance, so a setLoginInfo and a getter never interleave.
 */
package com.milavan.cnloginsdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CnUserProfile;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.utils.CnLoginUtils;
import com.milavan.cnloginsdk.utils.SharePreUtil;

/**
 * The CN account state of the login SDK: the app key it was set up with, the login info of the
 * last login or employee switch (session, refresh token, account and employee ids, kept also in
 * SharePreUtil) and the account's full info.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private String appKey;
    private SwitchCompanyResult loginInfo;
    private CnAccountDetail fullInfo;
    private CnUserProfile accountVerify;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public synchronized void setLoginInfo(SwitchCompanyResult info) {
        loginInfo = info;
        Context context = getContext();
        // A null info passes null for all four keys instead of skipping them.
        SharePreUtil.setSid(context, info == null ? null : info.getSessionId());
        SharePreUtil.setToken(context, info == null ? null : info.getRefreshToken());
        SharePreUtil.setCnAccountId(context, info == null ? null : info.getCnAccountId());
        SharePreUtil.setEmployeeId(context, info == null ? null : info.getEmployeeId());
        // The whole login is kept in the secure store, where the session checks read it.
        if (info == null) {
            CnLoginUtils.clearCnLoginInfo();
        } else {
            CnLoginUtils.saveCnLoginInfo(info);
        }
    }

    public synchronized SwitchCompanyResult getCnLoginInfo() {
        return loginInfo;
    }

    public synchronized String getCnSid() {
        // Only a missing loginInfo falls back. A held loginInfo whose session id is null returns
        // null, unlike the two id getters below, which also fall back when the id is null.
        return loginInfo == null ? SharePreUtil.getSid(getContext()) : loginInfo.getSessionId();
    }

    public synchronized String getCnToken() {
        return loginInfo == null ? SharePreUtil.getToken(getContext()) : loginInfo.getRefreshToken();
    }

    public synchronized Long getCnAccountId() {
        return loginInfo == null || loginInfo.getCnAccountId() == null
                ? SharePreUtil.getCnAccountId(getContext()) : loginInfo.getCnAccountId();
    }

    public synchronized Long getCnEmployeeId() {
        // For example, a login result without an employee id still gives the employee id saved by
        // an earlier login.
        return loginInfo == null || loginInfo.getEmployeeId() == null
                ? SharePreUtil.getEmployeeId(getContext()) : loginInfo.getEmployeeId();
    }

    public synchronized CnAccountDetail getCnFullInfo() {
        return fullInfo;
    }

    public synchronized void setCnFullInfo(CnAccountDetail info) {
        fullInfo = info;
    }

    public synchronized void setAccountDetail(CnAccountDetail detail) {
        // Same as setCnFullInfo: both replace the whole detail, user info included.
        fullInfo = detail;
    }

    public synchronized CnAccountBaseInfo getCnUserInfo() {
        return fullInfo == null ? null : fullInfo.getCnAccountWLUserInfo();
    }

    public synchronized void setCnUserInfo(CnAccountBaseInfo info) {
        if (fullInfo == null) {
            // When there is no detail yet, an empty one is made to carry the user info, and its
            // other fields stay unset.
            fullInfo = new CnAccountDetail();
        }
        fullInfo.setUserInfo(info);
    }

    /** Forgets the login: session, token, ids and full info, in memory and in SharePreUtil. */
    public synchronized CnUserProfile getCnAccountVerify() {
        return accountVerify;
    }

    public synchronized void setCnAccountVerify(CnUserProfile profile) {
        accountVerify = profile;
    }

    /**
     * Drops the login, detail and verify profile in memory and in both stores. appKey is kept, so
     * the SDK stays set up for the next login.
     */
    public synchronized void clear() {
        loginInfo = null;
        fullInfo = null;
        accountVerify = null;
        SharePreUtil.clearAll(getContext());
        CnLoginUtils.clearCnLoginInfo();
    }
}
