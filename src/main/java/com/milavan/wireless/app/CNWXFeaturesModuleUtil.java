package com.milavan.wireless.app;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;

/**
 * The hybrid features of {@link com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil} under the
 * name the app's plugins use, with the item storage and Alipay order calls they add.
 */
public class CNWXFeaturesModuleUtil extends com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil {

    /** Told of the pay SDK's answer to an order. */
    public interface IAlipayResultClickListener {
        void openPayResultCallback(AlipayResult alipayResult);
    }

    /** The value stored under key in the module's store, or "" when there is none. */
    public static String getItem(Context context, String moduleName, String key) {
        return loadStorage(context, moduleName, key);
    }

    public static void setItem(Context context, String moduleName, String key, String value) {
        saveStorage(context, moduleName, key, value);
    }

    /**
     * Opens the order with the pay SDK off the main thread (its pay call blocks until the pay flow
     * ends) and hands its answer to the listener on that thread.
     */
    public static void openAlipay(final Context context, final String orderStr,
                                  final IAlipayResultClickListener listener) {
        // A context that is not an Activity drops the order silently, and the listener is never
        // called.
        if (!(context instanceof Activity)) {
            return;
        }
        // Each order gets a new thread, so several orders can be in flight at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask((Activity) context).pay(orderStr, true);
                if (listener != null) {
                    // This runs on the worker thread, so a listener that touches views must switch
                    // to the main thread itself.
                    listener.openPayResultCallback(new AlipayResult(result));
                }
            }
        }, "alipay-order").start();
    }
}
