package com.milavan.commonlibrary.popupui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * The common dialog: a plain, untitled Android dialog that shows one content view. Closing it
 * (the content view's close icon, the back key or a touch outside) tells the close listener.
 */
public class GuoguoCommonDialog implements IGuoguoDialog {

    /** Told when the user closes the dialog with its close icon. */
    public interface GuoguoDialogCloseListener {
        void close();
    }

    private final Context mContext;
    private final Dialog mDialog;
    private GuoguoDialogCloseListener mCloseListener;

    public GuoguoCommonDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // Cancelling (the back key, a touch outside, or cancel()) reaches the close listener;
        // dismiss() does not.
        mDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (mCloseListener != null) {
                    mCloseListener.close();
                }
            }
        });
        // Window features must be requested before content is set, so this comes before any
        // setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mDialog.getWindow() != null) {
            // Transparent, so only the content view's own background shows.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog obtainDialog() {
        return mDialog;
    }

    @Override
    public void show() {
        // Skipped without notice for a finishing activity; isShowing() then stays false.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void dismiss() {
        // Only when showing, so repeated calls do nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setCloseListener(GuoguoDialogCloseListener listener) {
        // Null removes the listener.
        mCloseListener = listener;
    }

    @Override
    public void setContentView(View contentView) {
        mDialog.setContentView(contentView);
    }
}
