/*
 * JS bridge module that shows a native text dialog described by JSON and reports back which
 * control the user pressed. show parses the JSON into a DialogModuleEntity and checks that the
 * host context is a live Activity. It then builds the dialog on the UI thread, replacing any
 * dialog this module showed before. The close, confirm and cancel handlers each call
 * handleResultCallback, which answers the JS callback with a success response naming the action.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.bifrost.model.DialogModuleEntity;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.TextDialogBuilder;

public class CNIntlHybridDialog extends JsHybridBaseModule {

    private static final String TAG = "CNIntlHybridDialog";
    /**
     * The dialog this module last showed, kept so the next show can dismiss it first. It is
     * written only inside the Runnable posted to the UI thread.
     */
    private IGuoguoDialog mDialog;


    @JSAsyncHybrid
    public void show(String data , final JsCallback callback){
        MilavanLogger.i(TAG,"call show alert");
        // Empty input returns without calling the callback, so the page gets no response.
        if(TextUtils.isEmpty(data)){
            MilavanLogger.e(TAG,"js param is empty,return this ");
            return;
        }
        try{
            final DialogModuleEntity dialogModuleEntity = JSON.parseObject(data,DialogModuleEntity.class);
            // A null, non-Activity, finishing or destroyed container cannot host a dialog, so the
            // page is answered with CNJSResponseError.
            if(mContainerContext == null
                    ||  !(mContainerContext instanceof Activity)
                    || ((Activity) mContainerContext).isFinishing()
                    || ((Activity) mContainerContext).isDestroyed()){
                // 显示不了
                callback.invoke(ProtocolHelper.getJsResponseData(false,null,JsResponseCodeType.CNJSResponseError));
                return;
            }
            // 不要全部都空着
            if(TextUtils.isEmpty(dialogModuleEntity.title)
                    && TextUtils.isEmpty(dialogModuleEntity.content)){
                MilavanLogger.e(TAG,"all param is empty ignore");
                return;
            }

            ((Activity)mContainerContext).runOnUiThread(new Runnable() {
                // Runs on the Activity's UI thread because the dialog touches views. The container
                // is checked again because this runs after show has returned.
                @Override
                public void run() {
                    if(mContainerContext == null){
                        return;
                    }
                    //先把存在的对话框消除掉,除了在监听里面dismiss的
                    dismissDialog(mDialog);
                    // Texts, colours and span data come straight from the parsed entity. The
                    // button labels come from confirmTitle and cancelTitle.
                    mDialog = new TextDialogBuilder(mContainerContext)
                            .setTitle(dialogModuleEntity.title)
                            .setContent(dialogModuleEntity.content)
                            .setContentColor(dialogModuleEntity.contentColor)
                            .setSpannableTextsWithColors(dialogModuleEntity.contentSpannableTexts
                                ,dialogModuleEntity.contentSpannableUrls, dialogModuleEntity.contentSpannableTextColors)
                            .setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                @Override
                                public void close() {
                                    handleResultCallback("close",callback);
                                    // 这里什么时候dismiss dialog?
                                }
                            })
                            .setDefaultMainButton(dialogModuleEntity.confirmTitle, new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    handleResultCallback("confirm",callback);
                                    // 这里什么时候dismiss dialog?
                                }
                            })
                            .setDefaultMinorButton(dialogModuleEntity.cancelTitle, new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    handleResultCallback("cancel",callback);
                                    // 这里什么时候dismiss dialog?
                                }
                            })
                            .build();
                    mDialog.show();
                    MilavanLogger.i("layerTroubleShoot","hybrid dialog show");
                }
            });
        }catch (Exception e){
            // Parse and build errors are only logged. The JS callback is not invoked here, so the
            // page receives no answer.
            e.printStackTrace();
            MilavanLogger.e(TAG,"parse json error " + e.getMessage() + "," + e.getStackTrace().toString());
        }
    }

    /**
     * The parameter shadows the field. A null dialog, as on the first show, is skipped.
     */
    private void dismissDialog(IGuoguoDialog mDialog) {
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    @Override
    public String moduleName() {
        // moduleName reuses TAG, so changing the log tag also changes the module name reported to
        // the bridge.
        return TAG;
    }

    /**
     * 对话框回调结果回调
     *
     * @param action 对话框点击动作,   */
    private void handleResultCallback(String action , JsCallback callback){
        // Example: pressing confirm sends a success response whose map is {action: "confirm"} with
        // CNJSResponseSuccess. An empty action or a null callback sends nothing.
        if(TextUtils.isEmpty(action) || callback == null){
            return;
        }
        Map applyResultMap = new HashMap();
        applyResultMap.put("action",action);
        callback.invoke(ProtocolHelper.getJsResponseData(true,applyResultMap, JsResponseCodeType.CNJSResponseSuccess));
    }


}
