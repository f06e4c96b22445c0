/*
 * Shows a native two-button popup for the "invokeDialog" bridge call, built from JSON params
 * parsed into CNHybridCommonDialogModule (title, content, top image, confirm and cancel labels).
 * Params and context are checked on the calling thread, and each failure answers through
 * handleErrorCallback with its own code. The dialog is then built and shown on the main thread.
 * The page later receives confirm, cancel or close, depending on how the user leaves the dialog.
 * Any other action name returns false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.popupui.GuoguoDialogPopupView;
import com.milavan.wireless.components.hybrid.model.CNHybridCommonDialogModule;
import com.milavan.wireless.concurrent.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class CNHybridCommonDialog extends WVApiPlugin {
    private static final String ACTION_INVOKE_DIALOG = "invokeDialog";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        if (ACTION_INVOKE_DIALOG.equals(action)) {
            // Empty or null params answer error code -1; the method still returns true because the
            // action itself was recognised.
            if (TextUtils.isEmpty(params)) {
                handleErrorCallback(-1, "参数为空", wvCallBackContext);
                return true;
            }
            CNHybridCommonDialogModule dialogModule = null;
            // A parse exception is caught and only logged, so a throwing parse and a null result
            // both fall through to error code -2 below.
            try {
                dialogModule = JSON.parseObject(params, CNHybridCommonDialogModule.class);
            } catch (Exception e) {
                Log.d("TAG", "execute: 解析对象出错");
            }
            if (dialogModule == null) {
                handleErrorCallback(-2, "解析参数出错", wvCallBackContext);
                return true;
            }
            // The popup can only attach to a live Activity, so a missing, non-Activity, finishing
            // or destroyed context answers -3.
            if (getContext() == null || !(getContext() instanceof Activity) || ((Activity) getContext())
                    .isFinishing() || ((Activity) getContext()).isDestroyed()) {
                handleErrorCallback(-3, "上下文出错", wvCallBackContext);
                return true;
            }
            final CNHybridCommonDialogModule finalDialogModule = dialogModule;
            TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The check is repeated on the main thread because the activity may start
                    // finishing between posting this task and running it.
                    if (getContext() == null || !(getContext() instanceof Activity) || ((Activity) getContext())
                            .isFinishing() || ((Activity) getContext()).isDestroyed()) {
                        handleErrorCallback(-3, "上下文出错", wvCallBackContext);
                        return;
                    }
                    Context context = getContext();
                    // Buttons are added after build, so refreshButtons has to run after both
                    // additions for them to appear before showPopupView.
                    final GuoguoDialogPopupView mDialog =
                            new GuoguoDialogPopupView.Builder(context).setTitle(finalDialogModule.title)
                                    .setContent1(finalDialogModule.content)
                                    .setImagePath(finalDialogModule.topImageUrl)
                                    .build();
                    // Each button dismisses the popup itself and then reports which button was
                    // pressed; the cancel listener reports close when the popup is cancelled
                    // rather than closed by a button.
                    mDialog.addButton(finalDialogModule.confirmTitle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog(mDialog);
                            handleResultCallback("confirm", wvCallBackContext);
                        }
                    });
                    mDialog.addButton(finalDialogModule.cancelTitle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog(mDialog);
                            handleResultCallback("cancel", wvCallBackContext);
                        }
                    });
                    mDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handleResultCallback("close", wvCallBackContext);
                        }
                    });
                    mDialog.refreshButtons();
                    mDialog.showPopupView();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Errors go out as a JSON envelope with status "error" and the success flag false, carrying
     * errorCode and errorMsg, e.g. code -2 with the parse message.
     */
    public void handleErrorCallback(int errorCode, String errorMsg, WVCallBackContext wvCallBackContext) {
        Map<String, Object> response = new HashMap<>();
        response.put("errorCode", errorCode);
        response.put("errorMsg", errorMsg);
        wvCallBackContext.error(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", response, null, false, null)));
    }

    private void dismissDialog(GuoguoDialogPopupView mDialog) {
        // Dismissal is skipped when the popup is no longer showing.
        if (mDialog != null && mDialog.isPopupViewShowing()) {
            mDialog.dismissPopupView();
        }
    }

    private void handleResultCallback(String result, WVCallBackContext wvCallBackContext) {
        // With an empty result or no callback context there is nobody to answer, so nothing is
        // sent.
        if (TextUtils.isEmpty(result) || wvCallBackContext == null) {
            return;
        }
        Map<String, Object> response = new HashMap<>();
        response.put("action", result);
        // Reports the chosen action, e.g. {action: "confirm"}, through success in the same
        // envelope shape as errors but with the success flag true.
        wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", response, null, true, null)));
    }
}
