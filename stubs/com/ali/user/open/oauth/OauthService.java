// Stand-in for the member SDK's authorisation service (com.ali.user.open.oauth.OauthService).
package com.ali.user.open.oauth;

import android.app.Activity;

public interface OauthService {
    void oauth(Activity activity, String site, OauthCallback callback);
}
