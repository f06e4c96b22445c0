package com.milavan.commonlibrary.popupui.dialog;

import android.app.Dialog;
import android.view.View;

/** The app's common dialog. */
public interface IGuoguoDialog {
    /** The Android dialog that shows it. */
    Dialog obtainDialog();

    void show();

    boolean isShowing();

    void dismiss();

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    /**
     * In GuoguoCommonDialog it is told on cancel, not on dismiss().
     */
    void setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener listener);

    void setContentView(View contentView);
}
