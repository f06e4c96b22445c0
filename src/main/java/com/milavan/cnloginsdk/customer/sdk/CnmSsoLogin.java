package com.milavan.cnloginsdk.customer.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.taobao.login4android.Login;

/**
 * Login through the Taobao account. The Taobao authorisation is the sign-in SDK's: it is handed
 * to its login with the Taobao scene, which answers by broadcast as every login does.
 */
public class CnmSsoLogin {
    public static final String SCENE_TAOBAO_AUTH = "taobaoAuth";

    private CnmSsoLogin() {
    }

    /**
     * A null or finishing activity returns silently; since results come by broadcast, no failure
     * is sent either.
     */
    public static void taobaoAuthLogin(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle options = new Bundle();
        // The scene value is what selects the Taobao authorisation in the sign-in SDK's login.
        options.putString("scene", SCENE_TAOBAO_AUTH);
        Login.login(true, options);
    }

    /** Trust login to the Taobao site through the member SDK's UCC service; fails when it has none. */
    public static void trustLoginToTaobao(Activity activity, UccCallback callback) {
        UccService uccService = AliMemberSDK.getService(UccService.class);
        if (uccService == null) {
            callback.onFail("taobao", -1, "no trust-login service");
            return;
        }
        uccService.trustLogin(activity, "taobao", callback);
    }
}
