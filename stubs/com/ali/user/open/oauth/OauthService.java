// Stand-in for the member SDK's authorisation service (com.ali.user.open.oauth.OauthService).
package com.ali.user.open.oauth;

import android.app.Activity;

public interface OauthService {
    void oauth(Activity activity, String site, OauthCallback callback);

    /** The same with the platform's parameters (e.g. onlyAuthCode=1). */
    void oauth(Activity activity, String site, java.util.Map<String, String> params, OauthCallback callback);
}
