/*
 * Shows share_menu_layout as a dialog anchored to the bottom of the screen. Every constructor runs
 * initDialog, which removes the title bar, sets the content, sets bottom gravity with
 * bottomDialogAnimationStyle, and makes the window background transparent. show then stretches the
 * window to full width with wrap-content height, zero margins and zero decor padding.
 */
package com.milavan.wireless.adapter.impl.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.wireless.share.R;

public class ShareMenuDialog extends Dialog {
    public ShareMenuDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    public ShareMenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    public ShareMenuDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        // requestFeature must run before setContentView. Android throws if a window feature is
        // requested after content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_menu_layout);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialogAnimationStyle);

        window.setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
    }




    @Override
    public void show() {
        // The window attributes are replaced only after super.show has displayed the dialog, so
        // they override the theme's default size.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.copyFrom(window.getAttributes());
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.horizontalMargin = 0;
        wl.verticalMargin = 0;

        View view = window.getDecorView();

        // Clearing the decor view's padding lets the content reach the window edges.
        view.setPadding(0, 0, 0, 0);
        window.setAttributes(wl);
    }
}
