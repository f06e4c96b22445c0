/*
 * Shows three modal prompts over one Activity: one that verifies an SMS code, one that compares a
 * current name with an upgrade name, and one with plain text. Each show method first dismisses the
 * prompt held in the shared mAlertDialog field, then builds the new one on the UI thread and
 * stores it in that field. Each button closes the prompt through dismissAlertDialog before calling
 * the caller's listener. The SMS prompt also keeps the result of the code-send step, and its
 * confirm button checks the typed code over the network before calling the positive listener.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.SendSnsCodeResult;
import com.milavan.cnloginsdk.ui.widget.CNCheckSmsCodeInput;

import mtopsdk.common.util.TBSdkLog;

/**
 * upgrade 用户升级的弹出窗
 */
public class CnUpgradeDialog {
    private static final String TAG = "CnLoginSDK.DialogUtil";

    /**
     * Used as the dialog context, for string resources, for runOnUiThread and for the display
     * width, so every method needs it non-null.
     */
    private Activity mActivity;
    /**
     * The single prompt this instance tracks; each show method overwrites it, and the dismissal
     * runnable resets it to null, so only the most recent prompt can be dismissed through this
     * class.
     */
    private AlertDialog mAlertDialog;

    /**
     * Set only when the input reports a successful send and never cleared here, so a result from
     * an earlier SMS prompt on the same instance is still used by a later one until a new send
     * succeeds.
     */
    private SendSnsCodeResult mCnSnsCode;
    public CnUpgradeDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * 弹出短信提示框
     */
    public void showSmsDialog(final String title, final String desc,
                              final String positiveText, final String negativeText, final boolean cancelable,
                              final View.OnClickListener positiveListener,
                              final View.OnClickListener negativeListener) {

        // The dismissal is queued on the UI thread before this method's own runnable, so the old
        // prompt is dismissed and the field nulled before the new dialog is assigned; called on
        // the UI thread, both run right away in the same order.
        dismissAlertDialog();
        // Both messages are resolved here and captured by the click handler below: the first is
        // shown when the typed code is empty, the second when no send result has been stored yet.
        final String mobileEmptyMsg = mActivity.getResources().getString(R.string.cnloginsdk_mobile_empty);

        final String captchaErrorMsg = mActivity.getResources().getString(R.string.cnloginsdk_captcha_error);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.cnloginsdk_dialog_sms_layout, null);

                final TextView titleTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_title);
                final TextView descTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_desc);
                TextView positiveBtnTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_positiveBtn);
                TextView negativeBtnTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_negativeBtn);
                final CNCheckSmsCodeInput input = (CNCheckSmsCodeInput) view.findViewById(R.id.cnloginsdk_dialog_sms_code_input);
                // The desc text is also handed to the input along with the listener; a failed send
                // leaves mCnSnsCode untouched, so an earlier result stays usable.
                input.setSendSnsCodeListener(desc, new CNCheckSmsCodeInput.sendSnsCodeListener() {
                    @Override
                    public void onSendSuccess(SendSnsCodeResult cnSnsCode) {
                        mCnSnsCode = cnSnsCode;
                    }

                    @Override
                    public void onSendFail(int errorCode, String msg) {
                        //发送失败不做处理
                    }
                });

                titleTV.setText(title);
                descTV.setText(desc);

                positiveBtnTV.setText(positiveText);
                negativeBtnTV.setText(negativeText);

                // Confirmation has three outcomes: an empty code or a missing send result shows a
                // toast and leaves the prompt open; otherwise the code is checked asynchronously
                // and the prompt stays open until that check succeeds.
                positiveBtnTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String snsCode = input.getSnsCode();
                        if (TextUtils.isEmpty(snsCode)) {
                            ToastUtil2.showToast(mActivity, mobileEmptyMsg);
                            return;
                        } else {
                            if (mCnSnsCode != null) {
                                // Pairs the security code returned by the send step with the code
                                // the user typed; the server decides whether they match.
                                MtopCNRequest.checkSnsCode(mCnSnsCode.getSecurityCode(), snsCode, new CNCommonCallBack<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // This callback may not run on the UI thread;
                                        // dismissAlertDialog posts its work there, so calling it
                                        // from here is fine.
                                        dismissAlertDialog();
                                        if (positiveListener != null) {
                                            // v is the confirm button captured as final, so the
                                            // listener receives the same view as a synchronous
                                            // click would.
                                            positiveListener.onClick(v);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String msg) {
                                        // A failed check shows the server's message and keeps the
                                        // prompt open, so the user can correct the code and tap
                                        // again.
                                        ToastUtil2.showToast(mActivity, msg);
                                    }
                                });
                            } else {
                                ToastUtil2.showToast(mActivity, captchaErrorMsg);
                                return;
                            }
                        }
                    }
                });

                // Cancelling skips verification entirely and closes the prompt before notifying
                // the caller.
                negativeBtnTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });

                // The builder disables cancelling; the cancelable argument is applied afterward to
                // the created dialog through the outside-touch setting.
                AlertDialog.Builder cnBuilder = new AlertDialog.Builder(mActivity);
                cnBuilder.setView(view);
                cnBuilder.setCancelable(false);
                mAlertDialog = cnBuilder.create();
                mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 窗口背景色改为透明
                mAlertDialog.setCanceledOnTouchOutside(cancelable);
                // Unlike the other two prompts, this create-and-show sequence has no try/catch, so
                // an exception thrown while creating, showing or sizing the window propagates out
                // of the UI-thread runnable.
                mAlertDialog.show();

                Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                // The width is computed in pixels from the display after show(); for a
                // 1080-pixel-wide display, (int) (1080 * 0.85) gives 918.
                p.width = (int) (d.getWidth() * 0.85); //宽度设置为屏幕的0.85
                mAlertDialog.getWindow().setAttributes(p); //设置生效
            }
        });
    }

    /**
     * 弹出核对名称Dialog
     */
    public void showCheckNameDialog(final String title, final String msg,
                                    final String positiveText, final String negativeText, final String currentName, final String upgradeName, final boolean cancelable,
                                    final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {

        // Same ordering as the SMS prompt: the dismissal is queued before the new prompt is built,
        // so the field is null by the time the new dialog is stored.
        dismissAlertDialog();
        final String currentNameLabel = mActivity.getResources().getString(R.string.cnloginsdk_current_name);
        final String upgradeNameLabel = mActivity.getResources().getString(R.string.cnloginsdk_upgrade_name);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.cnloginsdk_dialog_check_name_layout, null);

                TextView titleTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_title);
                TextView descTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_desc);
                TextView currentNameTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_check_name_current);
                TextView upgradeNameTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_check_name_real);
                TextView positiveBtnTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_positiveBtn);
                TextView negativeBtnTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_negativeBtn);

                titleTV.setText(title);
                descTV.setText(msg);

                // Visibility is only ever raised to VISIBLE here; a button with empty or null text
                // keeps whatever visibility the layout gives it.
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveBtnTV.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(negativeText)) {
                    negativeBtnTV.setVisibility(View.VISIBLE);
                }
                positiveBtnTV.setText(positiveText);
                negativeBtnTV.setText(negativeText);

                // Each row is just the label joined to the value; a null name is appended as the
                // text "null" by Java string concatenation.
                currentNameTV.setText(currentNameLabel + currentName);
                upgradeNameTV.setText(upgradeNameLabel + upgradeName);

                positiveBtnTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                    }
                });

                negativeBtnTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });

                // Any exception while creating, showing or sizing the prompt is swallowed; if
                // show() is what fails, mAlertDialog still holds the unshown dialog, and
                // dismissAlertDialog then treats it as nothing to dismiss.
                try {

                    AlertDialog.Builder cnBuilder = new AlertDialog.Builder(mActivity);
                    cnBuilder.setView(view);
                    cnBuilder.setCancelable(false);
                    mAlertDialog = cnBuilder.create();

                    mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 窗口背景色改为透明
                    mAlertDialog.setCanceledOnTouchOutside(cancelable);
                    mAlertDialog.show();
                    Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                    // For a 1080-pixel-wide display, (int) (1080 * 0.8) gives 864 pixels.
                    p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
                    mAlertDialog.getWindow().setAttributes(p); //设置生效

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 普通文本的弹窗
     */
    public void showTextDialog(final String title, final String msg,
                               final String positiveText, final String negativeText, final boolean cancelable,
                               final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {

        // Built the same way as the name prompt but without the two name rows, with the same
        // dismiss-first ordering.
        dismissAlertDialog();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.cnloginsdk_dialog_text_layout, null);

                TextView titleTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_title);
                TextView descTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_desc);
                TextView positiveBtnTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_positiveBtn);
                TextView negativeBtnTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_negativeBtn);

                titleTV.setText(title);
                descTV.setText(msg);

                if (!TextUtils.isEmpty(positiveText)) {
                    positiveBtnTV.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(negativeText)) {
                    negativeBtnTV.setVisibility(View.VISIBLE);
                }
                positiveBtnTV.setText(positiveText);
                negativeBtnTV.setText(negativeText);

                positiveBtnTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                    }
                });

                negativeBtnTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });

                // Failures are swallowed here as in the name prompt, so a prompt that cannot be
                // shown fails silently.
                try {
                    AlertDialog.Builder cnBuilder = new AlertDialog.Builder(mActivity);
                    cnBuilder.setView(view);
                    cnBuilder.setCancelable(false);
                    mAlertDialog = cnBuilder.create();

                    mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 窗口背景色改为透明
                    mAlertDialog.setCanceledOnTouchOutside(cancelable);
                    mAlertDialog.show();
                    Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                    p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
                    mAlertDialog.getWindow().setAttributes(p); //设置生效

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 隐藏的弹出框dialog
     */
    public void dismissAlertDialog() {
        // This first check runs on the caller's thread and avoids posting a runnable when no
        // prompt is showing.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because the field may have changed since the
                // runnable was posted; for example, two queued dismissals find null on the second
                // run and do nothing.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    try {
                        mAlertDialog.dismiss();
                    } catch (Exception e) {
                        // A failed dismiss is only logged at debug level, under a tag that differs
                        // from TAG.
                        TBSdkLog.d("login.DialogHelper", e.getMessage());
                    } finally {
                        // Cleared even if dismiss() threw, so later calls never try to dismiss
                        // this dialog again and the next show method starts from an empty field.
                        mAlertDialog = null;
                    }
                }
            }
        });
    }
}
