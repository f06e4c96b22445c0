// Stand-in for the AliUser login SDK's default dialog helper (com.ali.user.mobile.helper.ActivityUIHelper):
// Android's own alert, toast and progress dialogs.
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class ActivityUIHelper implements IDialogHelper {
    private final Activity activity;
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;

    public ActivityUIHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void alert(Activity activity, String title, String content, String positiveString, DialogInterface.OnClickListener positiveListener,
                      String negativeString, DialogInterface.OnClickListener negativeListener) {
        alert(activity, title, content, positiveString, positiveListener, negativeString, negativeListener, true, true, null);
    }

    @Override
    public void alert(Activity activity, String title, String content, String positiveString, DialogInterface.OnClickListener positiveListener,
                      String negativeString, DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean cancelableOnTouchOutside,
                      DialogInterface.OnCancelListener onCancelListener) {
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setPositiveButton(positiveString, positiveListener).setNegativeButton(negativeString, negativeListener)
                .setCancelable(cancelable).setOnCancelListener(onCancelListener).create();
        alertDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        alertDialog.show();
    }

    @Override
    public void alert(Activity activity, String dialogTitle, View dialogView, String positiveButtonText,
                      DialogInterface.OnClickListener onPositiveClickListener, String negativeButtonText,
                      DialogInterface.OnClickListener onNegativeClickListener, Boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(activity).setTitle(dialogTitle).setView(dialogView)
                .setPositiveButton(positiveButtonText, onPositiveClickListener).setNegativeButton(negativeButtonText, onNegativeClickListener)
                .setCancelable(cancelable == null || cancelable).setOnCancelListener(onCancelListener).create();
        alertDialog.show();
    }

    @Override
    public void toast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    @Override
    public void snackBar(View view, String message, int duration, String actionText, View.OnClickListener listener) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog(Activity activity, String msg, boolean cancelable) {
        showProgressDialog(activity, msg, cancelable, null, true);
    }

    @Override
    public void showProgressDialog(Activity activity, String msg, boolean cancelable, DialogInterface.OnCancelListener onCancelListener, boolean showProgressBar) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(onCancelListener);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
