/*
 * Shows a dialog described by an AlertModel and reports what the user does through one
 * AlertShowCallback. showAlert chooses a style from model.alertStyle on the UI thread. A button
 * click is reported as a map {"key": button key}; the input style also reports {"authCode": text}
 * or {"action": "resend"}. Failures report success false with null data. While an input dialog is
 * open, callers steer it through onEventMainThread, which restarts the countdown, clears the text
 * or dismisses it. The fields are shared: each show replaces the callback for every dialog from
 * this instance, and only the input style sets dialog and captchaDialog.
 */
package com.milavan.wireless.actions.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.hybrid.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;
import com.milavan.wireless.components.hybrid.utils.IFixedAlertViewListener;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.CaptchaInputDialog;
import unnamed.TextDialogBuilder;

public class PhoneManagerAlert {
    private static final String TAG = "RNHybridAlertViewModule";
    /**
     * The built input dialog; onEventMainThread acts only while it is showing.
     */
    private IGuoguoDialog dialog;
    /**
     * Builder of the current input dialog; it receives countdown and clear commands from
     * onEventMainThread.
     */
    private CaptchaInputDialog captchaDialog;
    /**
     * Set before the UI-thread post, so every listener created afterwards reads the latest
     * callback rather than one captured at creation.
     */
    private PhoneManagerAlert.AlertShowCallback alertCallback;

    public PhoneManagerAlert() {
    }

    /**
     * Recognizes four styles; a null model or any other style reports false. A null alertStyle
     * throws inside the try, which also reports false. On a successful display nothing is
     * reported; the callback fires only on a user action or a failure. For example, "style_input"
     * leads to showInputAlert.
     */
    public void showAlert(final Context context, final AlertModel model, PhoneManagerAlert.AlertShowCallback callback) {
        this.alertCallback = callback;
        UIThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if(model != null && model.alertStyle.equals("style_common")) {
                        PhoneManagerAlert.this.showCommonAlert(context, model, model.cancelable);
                    } else if(model != null && model.alertStyle.equals("style_local_image_fixed_size")) {
                        PhoneManagerAlert.this.showFixedSizeAlert(context, model);
                    } else if(model != null && model.alertStyle.equals("style_standard")) {
                        PhoneManagerAlert.this.showStandardAlert(context, model);
                    } else if(model != null && model.alertStyle.equals("style_input")) {
                        PhoneManagerAlert.this.showInputAlert(context, model);
                    } else {
                        PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                    }
                } catch (Exception e) {
                    PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                }

            }
        });
    }

    /**
     * Supports only "style_common". A count above 0, such as 3, is passed on to the utility; a
     * count of 0 or below falls back to the plain common alert. Any other style reports false.
     */
    public void showAlertWithCount(final AlertModel model, final int count, final Context context, PhoneManagerAlert.AlertShowCallback callback) {
        this.alertCallback = callback;
        UIThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if(count > 0) {
                        if(model != null && model.alertStyle.equals("style_common")) {
                            PhoneManagerAlert.this.showCommonAlertWithCount(context, model, model.cancelable, count);
                        } else {
                            PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                        }
                    } else if(model != null && model.alertStyle.equals("style_common")) {
                        PhoneManagerAlert.this.showCommonAlert(context, model, model.cancelable);
                    } else {
                        PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                    }
                } catch (Exception e) {
                    PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                }

            }
        });
    }

    /**
     * All three listener methods lead to onButtonResult, so the caller tells buttons apart by key,
     * not by position.
     */
    private void showCommonAlert(final Context context, final AlertModel model, final boolean isCancelable) {
        HybridAlertViewUtils.getInstance().showAlert(context, model, new IAlertViewListener() {
            public void onButton1Clicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }

            public void onButton2Clicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }

            public void onMoreButtonClicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }
        }, isCancelable);
    }

    /**
     * Left, right and dismiss are reported the same way, by the key of the button model passed in.
     */
    private void showFixedSizeAlert(final Context context, final AlertModel model) {
        HybridAlertViewUtils.getInstance().showAlert(context, model, new IFixedAlertViewListener() {
            public void onLeftButtonClicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }

            public void onRightButtonClicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }

            public void onDismissClicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }
        });
    }

    /**
     * Identical to showCommonAlert except that count is handed on to HybridAlertViewUtils.
     */
    private void showCommonAlertWithCount(final Context context, final AlertModel model, final boolean isCancelable, final int count) {
        HybridAlertViewUtils.getInstance().showAlert(context, model, new IAlertViewListener() {
            public void onButton1Clicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }

            public void onButton2Clicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }

            public void onMoreButtonClicked(AlertButtonModel model) {
                PhoneManagerAlert.this.onButtonResult(model);
            }
        }, isCancelable, count);
    }

    /**
     * Reports success with the button's key, which may be null, as HashMap accepts null values.
     * The data map holds only "key", which is how showVerifyAlert tells a close apart from a code
     * or a resend.
     */
    private void onButtonResult(AlertButtonModel model) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", model.key);
        this.alertCallback.onCallback(true, map, null);
    }

    /**
     * Acts only on the event name "rn_input_dialog" with a non-empty "key", and only while the
     * input dialog is showing. "resend" restarts the countdown, "clear" empties the code field and
     * "dismiss" closes the dialog. Any other key, or an event arriving after the dialog has
     * closed, is ignored.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        MilavanLog.d(TAG, "receive event " + JSON.toJSONString(eventMessage));
        if(eventMessage.eventName.equals("rn_input_dialog")) {
            final String key = eventMessage.args.get("key");
            if(StringUtil.isEmpty(key)) {
                return;
            }

            if(this.dialog != null && this.dialog.isShowing() && this.captchaDialog != null) {
                byte id = -1;
                // The hash value only narrows the match; each case still compares with equals, so
                // an unknown key whose hash collides leaves id at -1 and nothing runs.
                switch(key.hashCode()) {
                    case -934441925:
                        if(key.equals("resend")) {
                            id = 0;
                        }
                        break;
                    case 94746189:
                        if(key.equals("clear")) {
                            id = 1;
                        }
                        break;
                    case 1671672458:
                        if(key.equals("dismiss")) {
                            id = 2;
                        }
                }

                switch(id) {
                    case 0:
                        // Fallback used when countDownTime is missing or not numeric.
                        // Integer.parseInt throws NumberFormatException for both null and "abc",
                        // so either one gives 60, while "30" gives 30.
                        int countDownTime = 60;

                        try {
                            countDownTime = Integer.parseInt(eventMessage.args.get("countDownTime"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        this.captchaDialog.startCountDown(countDownTime);
                        break;
                    case 1:
                        this.captchaDialog.clearText();
                        break;
                    case 2:
                        if(this.dialog != null && this.dialog.isShowing()) {
                            this.dialog.dismiss();
                        }
                }

            }
        }
    }

    /**
     * Closes any input dialog from this instance that is still showing, then builds a new one.
     * Title and content are set only when non-empty. After show(), it waits 500 ms, focuses the
     * code field and opens the keyboard. Any exception while building reports false.
     */
    private void showInputAlert(final Context context, final AlertModel model) {
        try {
            if(this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            // Replaced before build, so the countdown and clear commands reach the new dialog, not
            // the old one.
            this.captchaDialog = new CaptchaInputDialog(context);
            if(!TextUtils.isEmpty(model.alertTitle)) {
                this.captchaDialog.setTitle(model.alertTitle);
            }

            if(!TextUtils.isEmpty(model.alertContent)) {
                this.captchaDialog.setContent(model.alertContent);
            }

            this.captchaDialog.setCancelable(model.cancelable);
            ArrayList<AlertButtonModel> buttons = model.buttons;
            if(buttons != null && buttons.size() > 0) {
                Iterator<AlertButtonModel> iterator = buttons.iterator();

                while(iterator.hasNext()) {
                    final AlertButtonModel button = iterator.next();
                    // Only a "button_close" key is used here; other buttons are ignored. If the
                    // key repeats, the last entry's listener wins and its key is reported on
                    // close.
                    if("button_close".equals(button.key)) {
                        this.captchaDialog.setShowClose(true);
                        this.captchaDialog.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                            public void close() {
                                PhoneManagerAlert.this.onButtonResult(button);
                            }
                        });
                    }
                }
            }

            if(model.input != null) {
                // Without model.input, the dialog keeps whatever countdown CaptchaInputDialog uses
                // by default.
                this.captchaDialog.setCountDownTime(model.input.countDownTime);
            }

            this.captchaDialog.setCaptchaListener(new NumberAuthCodeInputView.OnCaptchaListener() {
                // Fires when code entry completes; the entered text is reported under "authCode".
                public void onCaptchaInputFinish(CharSequence text) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("authCode", text.toString());
                    PhoneManagerAlert.this.alertCallback.onCallback(true, map, null);
                }

                public void onCaptchaTextSize(CharSequence text, int length) {
                    MilavanLog.d(TAG, "onCaptchaInputFinish " + length);
                }
            });
            this.captchaDialog.setResendClickListener(new View.OnClickListener() {
                // A resend tap only reports the request; the countdown restarts later, when the
                // caller sends a "resend" event.
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "resend");
                    PhoneManagerAlert.this.alertCallback.onCallback(true, map, null);
                }
            });
            // Stored so that onEventMainThread can check isShowing() and dismiss this dialog.
            this.dialog = this.captchaDialog.build();
            this.dialog.show();
            // Make the dialog focusable for input so the soft keyboard can be shown
            this.dialog.obtainDialog().getWindow().clearFlags(131080);
            this.dialog.obtainDialog().getWindow().setSoftInputMode(4);
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                public void run() {
                    try {
                        Activity activity = null;
                        if(context instanceof Activity) {
                            activity = (Activity)context;
                        }

                        // A context that is not an Activity leaves activity null, which reports
                        // failure here; the dialog itself stays shown.
                        if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                            return;
                        }

                        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
                        // Looks up the code field by R.id.et_captcha in the shown dialog; if the
                        // view is missing, the call throws and the catch reports failure.
                        EditText etCaptcha = (EditText)PhoneManagerAlert.this.dialog.obtainDialog().findViewById(R.id.et_captcha);
                        etCaptcha.requestFocus();
                        inputMethodManager.showSoftInput(etCaptcha, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                    }

                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
            this.alertCallback.onCallback(false, null, null);
        }

    }

    /**
     * Builds a text dialog with an optional title, content and image tip. Buttons are chosen by
     * key: "button_take" is the positive button, "button_no_need" the negative button and
     * "button_close" the close icon. Each reports its key, and other keys are skipped. This dialog
     * is not stored in the dialog field, so onEventMainThread has no effect on it.
     */
    private void showStandardAlert(final Context context, final AlertModel model) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if(model != null) {
                        TextDialogBuilder builder = new TextDialogBuilder(context);
                        if(!TextUtils.isEmpty(model.alertTitle)) {
                            builder.setTitle(model.alertTitle);
                        }

                        if(!TextUtils.isEmpty(model.alertContent)) {
                            builder.setContent(model.alertContent);
                        }

                        if(!TextUtils.isEmpty(model.alertImage)) {
                            builder.setTipUrl(model.alertImage);
                        }

                        builder.setContentGravity(17);
                        ArrayList<AlertButtonModel> buttons = model.buttons;
                        if(buttons != null && buttons.size() > 0) {
                            Iterator<AlertButtonModel> iterator = buttons.iterator();

                            while(iterator.hasNext()) {
                                final AlertButtonModel button = iterator.next();
                                String key = button.key;
                                byte index = -1;
                                // A null button.key throws here, and the catch below reports
                                // failure.
                                switch(key.hashCode()) {
                                    case -1759414924:
                                        if(key.equals("button_take")) {
                                            index = 0;
                                        }
                                        break;
                                    case 410918983:
                                        if(key.equals("button_no_need")) {
                                            index = 1;
                                        }
                                        break;
                                    case 1277344427:
                                        if(key.equals("button_close")) {
                                            index = 2;
                                        }
                                }

                                // A later button with the same key sets the same role again, so
                                // the last one's title and listener are used.
                                switch(index) {
                                    case 0:
                                        builder.setPositiveButton(button.title, new DialogButtonClickListener() {
                                            public void click() {
                                                PhoneManagerAlert.this.onButtonResult(button);
                                            }
                                        });
                                        break;
                                    case 1:
                                        builder.setNegativeButton(button.title, new DialogButtonClickListener() {
                                            public void click() {
                                                PhoneManagerAlert.this.onButtonResult(button);
                                            }
                                        });
                                        break;
                                    case 2:
                                        builder.setShowClose(true);
                                        builder.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                            public void close() {
                                                PhoneManagerAlert.this.onButtonResult(button);
                                            }
                                        });
                                }
                            }
                        }

                        builder.build().show();
                    } else {
                        PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PhoneManagerAlert.this.alertCallback.onCallback(false, null, null);
                }

            }
        });
    }

    /**
     * success false with null data means the alert could not be shown or prepared for input. On
     * true, the map holds exactly one of "key", "authCode" or "action". message is always null
     * from this class.
     */
    public interface AlertShowCallback {
        void onCallback(boolean success, Map<String, Object> data, String message);
    }
}
