/*
 * Fills in the login component's IDialogHelper by sending its calls to the app's own UI. Text
 * alerts become a TextDialogBuilder dialog. Toasts go to ToastUtil and snackbars go to Snackbar.
 * Progress calls share a single SingletonProgressDialog, held in a field across calls.
 * showProgressDialog creates or replaces that dialog, and dismissProgressDialog hides it. The
 * alert that takes a custom view, and dismissAlertDialog, have empty bodies.
 */
package com.milavan.wireless.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.ali.user.mobile.helper.IDialogHelper;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.SingletonProgressDialog;
import unnamed.TextDialogBuilder;

/**
 * 阿里系统登录组件，对话框帮助类，替代UI
 *
 */
public class GuoGuoLoginDialogHelper implements IDialogHelper {

    /**
     * The one progress dialog this helper shows. It stays null until the first showProgressDialog
     * call. It is replaced whenever a call passes a different activity.
     */
    private SingletonProgressDialog mProgressDialog;

    @Override
    public void dismissAlertDialog() {

    }

    /**
     * Forwards to the full alert with both cancelable flags set to true and no cancel listener.
     * The full overload does not use those values.
     */
    @Override
    public void alert(Activity activity, String title, String content, String positiveString, final DialogInterface.OnClickListener positiveListener
            , String negativeString, final DialogInterface.OnClickListener negativeListener) {
        alert(activity, title, content, positiveString, positiveListener, negativeString, negativeListener, true, true, null);
    }

    /**
     * With a title but no content, the title is shown as the content. With content but no title,
     * only the content is shown. Empty button labels add no button. The listeners are called with
     * a null dialog and which=0. The cancelable flags and onCancelListener are ignored.
     */
    @Override
    public void alert(Activity activity, String title, String content, String positiveString, final DialogInterface.OnClickListener positiveListener
            , String negativeString, final DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean cancelableOnTouchOutside, DialogInterface.OnCancelListener onCancelListener) {

        TextDialogBuilder dialogInfoBuilder = new TextDialogBuilder(activity);
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            dialogInfoBuilder.setContent(title);
        }

        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            dialogInfoBuilder.setContent(content);
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            dialogInfoBuilder.setTitle(title);
            dialogInfoBuilder.setContent(content);
        }


        if (!TextUtils.isEmpty(positiveString)) {
            dialogInfoBuilder.setDefaultMainButton(positiveString, new DialogButtonClickListener() {

                @Override
                public void click() {
                    if (positiveListener != null)
                        positiveListener.onClick(null, 0);
                }
            });
        }

        if (!TextUtils.isEmpty(negativeString)) {
            dialogInfoBuilder.setDefaultMinorButton(negativeString, new DialogButtonClickListener() {

                @Override
                public void click() {
                    if (negativeListener != null)
                        negativeListener.onClick(null, 0);
                }
            });
        }
        // The dialog is built and shown on the calling thread, not posted through runOnUiThread as
        // the progress dialog is.
        dialogInfoBuilder.build().show();
    }


    @Override
    public void toast(Context context, String msg, int duration) {
        // The duration is passed as given to ToastUtil.
        ToastUtil.show(context, msg, duration);
    }

    @Override
    public void snackBar(View view, String message, int duration, String actionText, View.OnClickListener listener) {
        // The action label and listener are attached as given, with no check for empty text.
        Snackbar.make(view, message, duration).setAction(actionText, listener).show();
    }

    @Override
    public void showProgressDialog(Activity activity, String msg, boolean cancelable) {
        // The cancelable argument is not forwarded. This overload always passes cancelable true,
        // no cancel listener and showProgressBar true.
        showProgressDialog(activity, msg, true, null, true);
    }

    @Override
    public void showProgressDialog(Activity activity, final String msg, boolean cancelable, DialogInterface.OnCancelListener onCancelListener, final boolean showProgressBar) {
        // One dialog is created lazily and kept while calls pass the same activity; a different
        // activity gets a new dialog bound to it, and the old one is dismissed.
        if (mProgressDialog == null || mProgressDialog.getContext() != activity) {
            if (mProgressDialog != null) {
                mProgressDialog.dismissDialog();
            }
            mProgressDialog = new SingletonProgressDialog(activity);
        }
        // Cancelable is set on every call, so a reused dialog takes the latest value.
        mProgressDialog.setCancelable(cancelable);
        // A null listener skips the setter. Any listener set earlier on the same dialog object is
        // therefore left in place.
        if (onCancelListener != null) {
            mProgressDialog.setOnCancelListener(onCancelListener);
        }
        // Showing and dismissing are posted to the activity's UI thread. The dialog setup above
        // runs on whatever thread called this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a message and the bar on, showDeprecatedDialog(msg) is used. With no
                // message and the bar on, showDialog() is used. When showProgressBar is false the
                // dialog is dismissed, with or without a message.
                if (!TextUtils.isEmpty(msg)) {
                    if (showProgressBar) {
                        mProgressDialog.showDeprecatedDialog(msg);
                    } else {
                        mProgressDialog.dismissDialog();
                    }
                } else {
                    if (showProgressBar) {
                        mProgressDialog.showDialog();
                    } else {
                        mProgressDialog.dismissDialog();
                    }
                }
            }
        });
    }


    @Override
    public void dismissProgressDialog() {
        // Does nothing until a progress dialog has been created.
        if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public void alert(Activity activity, String dialogTitle, View dialogView, String positiveButtonText
            , DialogInterface.OnClickListener onPositiveClickListener, String negativeButtonText, DialogInterface.OnClickListener onNegativeClickListener
            , Boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
    }



}
