/*
 * Shows a modal loading dialog that cannot be cancelled. It uses the SDK's progress layout, a
 * fixed size, a semi-transparent window and a dimmed background. The caller gets the dialog back
 * and is responsible for dismissing it.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.cnloginsdk.R;

/**
 * 加载对话框
 */
public class ProgressDialogUtil {
    private ProgressDialogUtil() {
    }

    // 透明度
    public static final float DIM_ALPHA = 0.5f;
    // 灰度级别
    public static final float DIM_AMOUNT = 0.6f;
    // 宽度
    public static final int DIALOG_WIDTH = 250;
    // 高度
    public static final int DIALOG_HEIGHT = 250;

    public static AlertDialog showProgressDialog(Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // The layout is set after show(), because AlertDialog installs its own content when it is
        // first shown.
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.cnloginsdk_dialog_process_bar);
        WindowManager.LayoutParams params = window.getAttributes();
        // LayoutParams sizes are raw pixels, so the dialog is 250 by 250 pixels on every screen
        // density.
        params.width = DIALOG_WIDTH;
        params.height = DIALOG_HEIGHT;
        // alpha makes the dialog window itself half transparent, and dimAmount darkens what lies
        // behind it.
        params.alpha = DIM_ALPHA;
        params.dimAmount = DIM_AMOUNT;
        window.setAttributes(params);

        return alertDialog;
    }
}
