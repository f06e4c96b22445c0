package com.milavan.wireless.mvp.view;

import android.app.Activity;
import android.content.Context;

import com.milavan.wireless.mvp.presenter.base.Function;

/**
 * What a presenter asks of its screen (BaseActivity, BaseFragment): toasts, the progress mask,
 * message dialogs, finishing, and the screen's activity and context.
 */
public interface BaseView {
    void showToast(String message);

    void showToast(int stringResourceId);

    void showProgressMask(boolean show);

    void showProgressMask(boolean show, String hintText);

    void showProgressMask(boolean show, boolean cancelable);

    void showProgressMask(boolean show, boolean cancelable, boolean isFinishOnCancel);

    void showMessageDialog(String message);

    /**
     * completeCallback is called with no values once the dialog is done.
     */
    void showMessageDialog(String message, Function<Void, Void> completeCallback);

    void finish();

    /**
     * The presenter reaches the screen's activity and context only through these two methods.
     */
    Activity getViewActivity();

    Context getViewContext();
}
