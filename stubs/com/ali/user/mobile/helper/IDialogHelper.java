// Stand-in for the AliUser login SDK's dialog helper type (com.ali.user.mobile.helper.IDialogHelper):
// the alerts, toasts, snack bars and progress dialogs its screens show.
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public interface IDialogHelper {
    void dismissAlertDialog();

    void alert(Activity activity, String title, String content, String positiveString, DialogInterface.OnClickListener positiveListener,
               String negativeString, DialogInterface.OnClickListener negativeListener);

    void alert(Activity activity, String title, String content, String positiveString, DialogInterface.OnClickListener positiveListener,
               String negativeString, DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean cancelableOnTouchOutside,
               DialogInterface.OnCancelListener onCancelListener);

    void alert(Activity activity, String dialogTitle, View dialogView, String positiveButtonText,
               DialogInterface.OnClickListener onPositiveClickListener, String negativeButtonText,
               DialogInterface.OnClickListener onNegativeClickListener, Boolean cancelable, DialogInterface.OnCancelListener onCancelListener);

    void toast(Context context, String msg, int duration);

    void snackBar(View view, String message, int duration, String actionText, View.OnClickListener listener);

    void showProgressDialog(Activity activity, String msg, boolean cancelable);

    void showProgressDialog(Activity activity, String msg, boolean cancelable, DialogInterface.OnCancelListener onCancelListener, boolean showProgressBar);

    void dismissProgressDialog();
}
