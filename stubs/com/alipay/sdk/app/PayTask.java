// Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask). Payment is not rebuilt:
// every order answers unpaid (the user left the pay flow), in the SDK's "key={value};" form.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={unpaid};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return UNPAID;
    }

    /** A pay page URL is not taken over here: false, and the web view loads it itself. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
