package com.milavan.cnloginsdk.exception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;

/**
 * Handles the member token: tells a token (session) error apart, renews the session with the
 * refresh token, and logs in with a cnToken that a web page hands over.
 */
public class TokenManager {

    /**
     * CNSDKConfig decides which int codes count as session errors, so callers need not list them.
     */
    public static boolean isTokenError(int errorCode) {
        return CNSDKConfig.isSessionErrorCode(errorCode);
    }

    /**
     * Renews the session and answers callback. Without a refresh token it fails at once with
     * 186007; a failed renewal clears the account first, so a caller that retries on a token error
     * ends there.
     */
    public static void refreshToken(final Context context, final CNCommonCallBack<SwitchCompanyResult> callback) {
        // The guard reads the cn token; when it is null, no request is sent.
        if (AccountManager.getInstance().getCnToken() == null) {
            if (callback != null) {
                callback.onFailure(186007, "refresh token is null");
            }
            return;
        }
        CNSDKConfig.refreshSession(context, new CNCommonCallBack<SwitchCompanyResult>() {
            @Override
            public void onSuccess(SwitchCompanyResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The account is cleared before the callback runs, so the callback already sees it
                // logged out.
                AccountManager.getInstance().clear();
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Uses the stored context and app key; the result goes to the CNSDKConfig listeners, not back
     * to the caller.
     */
    public static void loginByToken(String cnToken) {
        Context context = AccountManager.getInstance().getContext();
        MtopCNRequest.loginWithCnToken(context, cnToken, AccountManager.getInstance().getAppKey(),
                new CNCommonCallBack<SwitchCompanyResult>() {
                    @Override
                    public void onSuccess(SwitchCompanyResult result) {
                        // Login info is stored before listeners hear of success, so they can read
                        // it.
                        AccountManager.getInstance().setLoginInfo(result);
                        CNSDKConfig.notifyLoginSuccess();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        CNSDKConfig.notifyLoginFailure(errorCode, errorMessage);
                    }
                });
    }

    /**
     * A login answered with a token error may carry the session the server moved the account to;
     * that session is kept.
     */
    public static void handleTokenError(org.json.JSONObject data) {
        if (data == null) {
            return;
        }
        // The org.json object is turned into text and parsed again by fastjson.
        SwitchCompanyResult session = JSON.parseObject(data.toString(), SwitchCompanyResult.class);
        // A reply without a session id leaves the current login untouched.
        if (session != null && session.getSessionId() != null) {
            AccountManager.getInstance().setLoginInfo(session);
        }
    }
}
