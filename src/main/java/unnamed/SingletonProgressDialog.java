/*
 * Wraps one LoadingDialog per instance, built in the constructor with back-key cancel on and
 * outside-touch cancel off. Show and dismiss do nothing when the dialog is already in the wanted
 * state or the context is a finishing or destroyed Activity; destroy dismisses and drops the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.core.R;
import com.milavan.wireless.uikit.view.component.LoadingDialog;

/**
 * @desc：进度对话框
 */
public class SingletonProgressDialog {

    private Context mContext;
    private LoadingDialog dialog;

    private static final String TAG = "SingletonProgressDialog";

    /**
     * mContext is kept for the Activity checks and for getContext.
     */
    public SingletonProgressDialog(Context context) {
        this.mContext = context;

        if (dialog != null) {
            return;
        }

        dialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @deprecated 仅在Activity中显示dialog
     */
    @Deprecated
    public void showDeprecatedDialog(String message) {
        // Unlike showDialog, a non-Activity context only logs and never shows.
        if (dialog != null && !dialog.isShowing()) {
            if (mContext != null && (mContext instanceof Activity)) {
                if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                    return;
                }
                dialog.show();
            }else{
                MilavanLogger.d(TAG, "not activity");
            }
        }
    }

    public void showDialog(){
        if (dialog != null && !dialog.isShowing()) {
            if (mContext != null && (mContext instanceof Activity)) {
                if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                    return;
                }
                dialog.show();
            } else {
                // A non-Activity context still gets the dialog shown here.
                dialog.show();
            }
        }
    }

    /**
     * Only dismissDialog is synchronized; the show paths take no lock.
     */
    public synchronized void dismissDialog() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (mContext != null && (mContext instanceof Activity)) {
            if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                // A finishing or destroyed Activity leaves the dialog untouched rather than
                // dismissing it.
                return;
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

    public void destroy() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // After this, show and dismiss become no-ops, while setCancelable and
            // setOnCancelListener throw NullPointerException.
            dialog = null;
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
    }

    public Context getContext() {
        return mContext;
    }
}
