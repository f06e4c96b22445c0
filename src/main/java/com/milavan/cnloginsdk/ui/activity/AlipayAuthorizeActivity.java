package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.milavan.cnloginsdk.model.AlipayAuthResult;
import com.milavan.cnloginsdk.model.AlipayAuthorizeListener;
import com.milavan.cnloginsdk.network.callback.AlipayAuthorizeCallBack;
import com.milavan.cnloginsdk.utils.AlipayAuthorizer;

/**
 * Runs the Alipay authorisation and answers the caller's callback (set before the page opens),
 * then closes.
 */
public class AlipayAuthorizeActivity extends Activity {
    /**
     * This is static so the caller can set it before the activity exists. Only one caller waits at
     * a time, and a later setCallBack replaces an earlier one.
     */
    private static AlipayAuthorizeCallBack callBack;

    public static void setCallBack(AlipayAuthorizeCallBack authorizeCallBack) {
        callBack = authorizeCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlipayAuthorizer.authorize(this, new AlipayAuthorizeListener() {
            @Override
            public void onSuccess(AlipayAuthResult result) {
                answer(true, 0, "");
            }

            @Override
            public void onCancel() {
                // A cancel is reported as a failure with the fixed code 186011, not with an error
                // from the authoriser.
                answer(false, 186011, "cancel");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answer(false, errorCode, errorMessage);
            }
        });
    }

    private void answer(boolean success, int code, String message) {
        // The field is cleared before the call. The callback then runs at most once, and the
        // static field no longer holds the caller after this page closes.
        AlipayAuthorizeCallBack cb = callBack;
        callBack = null;
        if (cb != null) {
            cb.onResult(success, code, message);
        }
        finish();
    }
}
