package com.milavan.cnloginsdk.customer.sdk;

import android.content.Context;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;

import java.util.Map;

/**
 * One-key login: the carrier's authentication of this phone's number, through the login SDK's
 * number-auth service. Where the app has no such service, both calls answer failed.
 */
public class CnmOneKeyLogin {
    /**
     * Code both calls fail with when the number-auth service is absent.
     */
    public static final int ERROR_NO_NUMBER_AUTH = -1;
    private static final String NO_NUMBER_AUTH = "one-key login is not available";

    private CnmOneKeyLogin() {
    }

    /** The masked number to show on the one-key button, within timeoutMillis. */
    public static void getOneKeyLoginInfo(int timeoutMillis, CommonDataCallback callback) {
        // A missing service answers onFail at once, on the calling thread, without waiting for
        // timeoutMillis.
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (service == null) {
            callback.onFail(ERROR_NO_NUMBER_AUTH, NO_NUMBER_AUTH);
            return;
        }
        service.getLoginMaskPhone(timeoutMillis, callback);
    }

    /**
     * Same missing-service failure as getOneKeyLoginInfo; params are handed to the service as
     * given.
     */
    public static void oneKeyLogin(Context context, Map<String, String> params, CommonCallback callback) {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (service == null) {
            callback.onFail(ERROR_NO_NUMBER_AUTH, NO_NUMBER_AUTH);
            return;
        }
        service.login(context, params, callback);
    }
}
