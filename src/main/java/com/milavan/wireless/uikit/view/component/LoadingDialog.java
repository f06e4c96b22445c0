package com.milavan.wireless.uikit.view.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner dialog that SingletonProgressDialog shows while a request runs: an indeterminate
 * progress bar on the given dialog theme.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is only a default ProgressBar, which spins with no progress value. The theme
        // gives the window its look.
        setContentView(new ProgressBar(context));
    }
}
