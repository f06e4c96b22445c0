/*
 * Posts toasts to the UI thread from any thread. On API level 29 and lower it reuses one static
 * ToastCompat with a custom inflated layout, whose R.id.toast_tv text view receives the message.
 * Above 29 it makes a plain system Toast on every call. The caller's context is held only through
 * a WeakReference, and the toast uses the application context.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.toast.ToastCompat;

import java.lang.ref.WeakReference;

public class ToastUtil {
    /**
     * Shared toast for API 29 and lower; it is created and changed only inside runnables posted to
     * the UI thread.
     */
    private static ToastCompat mToast;

    public static void showDebugToast(Context context, String msg) {
        // Shows only when AppUtils.isDebug() is true, with "debug:" put in front of the message.
        if(AppUtils.isDebug()) {
            show(context, "debug:" + msg);
        }
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }

        // Resolves the resource to text, then uses the string path.
        show(context, context.getResources().getString(resId), duration);
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }

        // 使用谷谷的toast
        final String message = msg;

        WeakReference<Context> mContext = new WeakReference<>(context);

        // API level 29 is Android 10.
        if (Build.VERSION.SDK_INT <= 29) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mContext.get()) return;
                    // The first call builds the toast with the requested duration and replaces its
                    // view with the custom layout. Later calls reuse that toast and set
                    // LENGTH_SHORT.
                    if (mToast == null) {
                        mToast = ToastCompat.makeText(mContext.get().getApplicationContext(), message, duration);
                        View toastLayout = LayoutInflater.from(mToast.getView().getContext()).inflate(R.layout.guoguo_toast_layout, null);
                        mToast.setView(toastLayout);
                    } else {
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    }
                    // Gravity is set on every call because showToastWithLocation may have moved
                    // the shared toast to the bottom.
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    TextView toastText = mToast.getView().findViewById(R.id.toast_tv);
                    toastText.setText(message);
                    toastText.setGravity(Gravity.CENTER);

                    mToast.show();
                }
            });
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mContext.get()) return;
                    try {
                        // Any throwable is caught so that a failed toast does not crash the UI
                        // thread.
                        Toast.makeText(mContext.get().getApplicationContext(), message, duration).show();
                    } catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * On API 29 and lower, the shared toast is placed bottom-centered, locationY pixels up from
     * the bottom edge; above 29 a plain short toast is shown without the offset.
     */
    public static void showToastWithLocation(Context context, int resId, final int locationY) {
        if (context == null) {
            return;
        }
        // 使用谷谷的toast
        final int messageRes = resId;

        WeakReference<Context> mContext = new WeakReference<>(context);
        if (Build.VERSION.SDK_INT <= 29) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mContext.get()) return;
                    if (mToast == null) {
                        mToast = ToastCompat.makeText(mContext.get().getApplicationContext(), messageRes, Toast.LENGTH_SHORT);
                        View toastLayout = LayoutInflater.from(mToast.getView().getContext()).inflate(R.layout.guoguo_toast_layout, null);
                        mToast.setView(toastLayout);
                    } else {
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    }
                    mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, locationY);
                    TextView toastText = mToast.getView().findViewById(R.id.toast_tv);
                    // setText(int) resolves the string resource itself.
                    toastText.setText(messageRes);
                    toastText.setGravity(Gravity.CENTER);

                    mToast.show();
                }
            });
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mContext.get()) return;
                    try {
                        Toast.makeText(mContext.get().getApplicationContext(), messageRes, Toast.LENGTH_SHORT).show();
                    } catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
