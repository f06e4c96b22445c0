package com.milavan.cnloginsdk.customer.sdk;

import android.app.Activity;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;

/** Binds the signed-in account to an Alipay or Taobao account through the member SDK's UCC service. */
public class CnmBind {

    private CnmBind() {
    }

    public static void bindAlipay(Activity activity, UccCallback callback) {
        bind(activity, "alipay", callback);
    }

    public static void bindTaobao(Activity activity, UccCallback callback) {
        bind(activity, "taobao", callback);
    }

    /**
     * Without the UCC service, callback.onFail runs at once on the caller's thread with code -1,
     * so callback must not be null.
     */
    private static void bind(Activity activity, String site, UccCallback callback) {
        UccService uccService = AliMemberSDK.getService(UccService.class);
        if (uccService == null) {
            callback.onFail(site, -1, "no binding service");
            return;
        }
        uccService.bind(activity, site, callback);
    }
}
