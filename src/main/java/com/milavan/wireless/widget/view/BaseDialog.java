/*
 * Abstract Dialog base that keeps the creating Context in mContext and calls the subclass's
 * inflateContentView from every constructor, so each dialog builds its content while it is being
 * constructed.
 */
package com.milavan.wireless.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Description : dialog封装
 */

public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // This runs before any subclass field initializers or constructor body, so an
        // implementation must not rely on subclass fields being set yet.
        inflateContentView();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        inflateContentView();
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        inflateContentView();
    }

    /**
     * 填充视图
     */
    public abstract void inflateContentView();
}
