package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the login SDK's screens; an empty message or a missing context shows nothing.
 */
public class ToastUtil2 {
    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the application context when there is one, so the toast does not refer to the
        // calling activity.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as show.
     */
    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
