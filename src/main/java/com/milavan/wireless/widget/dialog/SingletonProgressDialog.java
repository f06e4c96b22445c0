/*
 * Wraps one ProgressMessageDialog for a Context so callers can show, dismiss, update and release a
 * loading dialog through a single object. Show and dismiss are skipped while the Context is an
 * Activity that is finishing or destroyed. After destroy, the other methods see a null dialog and
 * do nothing, except setCancelable and setOnCancelListener, which call the dialog directly.
 */
package com.milavan.wireless.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.milavan.wireless.core.R;

/**
 * 加载等待窗口的封装
 */
public class SingletonProgressDialog {
    private Context mContext;

    private ProgressMessageDialog progressDialog;

    public SingletonProgressDialog(Context context){
        this.mContext = context;
        if( progressDialog != null) {
            return;
        }
        // Back can cancel the dialog, but touches outside it do not.
        progressDialog = new ProgressMessageDialog(mContext, R.style.translucent_dialog);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private static final String TAG = "SingletonProgressMessageDialog";


    public void setContent(String text){
        if(progressDialog != null ){
            progressDialog.setMessage(text);
        }
    }

    /**
     * 显示等待窗口
     */
    public void showDialog() {

        // Calling show while already showing does nothing; for a non-Activity Context the dialog
        // is shown without the lifecycle check.
        if (progressDialog != null && !progressDialog.isShowing()) {
            if (mContext != null && mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                    return;
                }
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }
    }

    /**
     * 关闭等待窗口
     */
    public synchronized void dismissDialog() {
        // Synchronized; when the Activity is finishing or destroyed the call returns without
        // dismissing.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (mContext != null && mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses without the Activity check and drops the dialog, so later showDialog,
     * dismissDialog and setContent do nothing and isShowing() returns false.
     */
    public void destroy() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public boolean isShowing() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;

    }

    /**
     * Forwards directly to the dialog without a null check, so it expects to be called before
     * destroy().
     */
    public void setCancelable(boolean cancelable) {
        progressDialog.setCancelable(cancelable);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        progressDialog.setOnCancelListener(listener);
    }

    public Context getContext() {
        return mContext;
    }
}
