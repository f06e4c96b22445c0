// Stand-in for the member SDK's authorisation callback (com.ali.user.open.oauth.OauthCallback).
package com.ali.user.open.oauth;

import java.util.Map;

public interface OauthCallback {
    void onSuccess(String site, Map result);

    void onFail(String site, int code, String message);
}
