/*
 * Singleton wrapper that reads the login SDK's session for validity, session id, account id and
 * nickname, and keeps a cached avatar URL. The cache starts at a default image URL. It is replaced
 * when an asynchronous account query returns a non-empty URL or when setCacheHeadAvatar is called.
 * Readers get whatever is cached at that moment.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cnloginsdk.customer.sdk.CnmUserInfoService;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

/**
 * Singleton facade over the Milavan login SDK session; every generic getter delegates to its CN
 * variant.
 */
public class LoginUserInfoUtils {

    /**
     * Written by the query callback and by setCacheHeadAvatar. It holds the default image until a
     * fetch succeeds, but setCacheHeadAvatar can store any value, including null.
     */
    private String headerUrlCache = "https://static.example/wireless/defaultavatar/defaultAvatar.png";

    private static LoginUserInfoUtils instance;

    public static LoginUserInfoUtils getInstance() {
        // Double-checked: the lock is only taken while the instance is still null.
        if (instance == null) {
            synchronized (LoginUserInfoUtils.class) {
                if (instance == null) {
                    instance = new LoginUserInfoUtils();
                }
            }
        }
        return instance;
    }

    public SessionInfo getSession() {
        return LoginInfoContainer.getSessionInfo();
    }

    public boolean checkSessionValid() {
        return checkCNSessionValid();
    }

    public boolean checkCNSessionValid() {
        return CnmcLogin.checkSessionValid();
    }

    public String getSessionId() {
        return getCNSessionId();
    }

    public String getCNSessionId() {
        return CnmSessionInfo.getSessionId();
    }

    public String getUserId() {
        return getCNUserId();
    }

    public String getCNUserId() {
        // Account id as text, for example 12345 becomes "12345"; null when the session has none.
        return CnmSessionInfo.getCnAccountId() != null ? String.valueOf(CnmSessionInfo.getCnAccountId()) : null;
    }

    public long getCNUserLongId() {
        // 0 when the session has no account id.
        return CnmSessionInfo.getCnAccountId() != null ? CnmSessionInfo.getCnAccountId() : 0;
    }

    public String getNickName() {
        return getCNNickName();
    }

    public String getCNNickName() {
        // Null when the ext map is missing or has no displayNick key; otherwise the value's
        // toString.
        return CnmSessionInfo.getExt() != null && CnmSessionInfo.getExt().containsKey("displayNick") ? CnmSessionInfo.getExt().get("displayNick").toString() : null;
    }

    public void getHeadAvatarRealTime(final HeaderFetchCallback callback) {
        CnmUserInfoService.queryAccountInfo(new RpcCallback<CnmAccountInfo>() {
            @Override
            public void onCompletion(ResponseResult<CnmAccountInfo> responseResult) {
                // On failure or an empty URL the cache is kept. The callback still runs with the
                // current cached value, so callback must be non-null.
                if (responseResult.isSuccess() && responseResult.getData() != null) {
                    String avatarUrl = responseResult.getData().getAvatarUrl();
                    if(!TextUtils.isEmpty(avatarUrl)) {
                        headerUrlCache = avatarUrl;
                    }
                }
                callback.onFetch(headerUrlCache);
            }
        });
    }

    public String getHeadAvatarFromCache() {
        return headerUrlCache;
    }

    public void setCacheHeadAvatar(String url) {
        this.headerUrlCache = url;
    }

    public void initCacheAvatarHead() {
        // Only starts a fetch; the callback stores the same value getHeadAvatarRealTime has just
        // cached.
        getHeadAvatarRealTime(new HeaderFetchCallback() {
            @Override
            public void onFetch(String avatarUrl) {
                setCacheHeadAvatar(avatarUrl);
            }
        });

    }

    /**
     * Called once per getHeadAvatarRealTime call, with the cached avatar URL.
     */
    public interface HeaderFetchCallback {
        void onFetch(String avatarUrl);
    }
}
