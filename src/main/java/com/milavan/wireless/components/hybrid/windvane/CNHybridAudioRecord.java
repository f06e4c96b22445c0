/*
 * Bridges microphone recording to a web page. A "startRecord" call resets any earlier recorder,
 * then asks for the RECORD_AUDIO permission. Once it is granted, the params JSON supplies the
 * sample rate and slice time for a new AudioRecorderHandler. Each buffer that recorder delivers is
 * pushed to the page as a Base64 "recordingData" event rather than through the call's callback.
 * "endRecord" stops the current recorder, and onDestroy resets it and drops it.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.Manifest;
import android.content.DialogInterface;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.web.R;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.model.AudioRecordModel;
import com.milavan.wireless.components.hybrid.windvane.utils.AudioRecorderHandler;
import com.milavan.wireless.components.hybrid.windvane.utils.AudioRecordingCallback;
import com.milavan.wireless.components.hybrid.windvane.utils.PermissionSettingUtil;
import com.milavan.wireless.runtimepermission.PermissionRequest2;
import com.milavan.wireless.uikit.view.MessageDialog;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CNHybridAudioRecord extends WVApiPlugin {

    /**
     * Stays null until permission is granted and a recording starts, and is set back to null in
     * onDestroy.
     */
    private AudioRecorderHandler mHandler;

    private static final String ACTION_START = "startRecord";
    private static final String ACTION_END = "endRecord";
    private static final String WEB_CALLBACK = "recordingData";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Returns false only when a start is requested without a context; every other path,
        // including unrecognised actions, returns true.
        if(ACTION_START.equals(action)){
            // A repeated startRecord first resets the recorder left by the previous start before a
            // new one replaces it.
            if(mHandler != null){
                mHandler.reset();
            }
            if(mContext == null){
                return false;
            }
            // The outcome is asynchronous and callbackContext is never answered; audio reaches the
            // page only through fired events.
            ensureAudioPermission(params);
        }else if(ACTION_END.equals(action)) {
            if(mHandler != null) {
                mHandler.stopRecord();
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if(mHandler != null){
            mHandler.reset();
            mHandler = null;
        }
        super.onDestroy();
    }

    private void ensureAudioPermission(String params) {
        // The rationale and the granted, denied and denied-forever handlers are registered first,
        // and nothing is requested until execute() at the end of the chain.
        PermissionRequest2.with(mContext, new String[]{
                Manifest.permission.RECORD_AUDIO
        }).setRationale("“快递助手”想访问您的麦克风，为了方便您聊天时使用语音")
        .onGranted(new Runnable() {
            @Override
            public void run() {
                /**
                 * 动态申请权限成功
                 */
                AudioRecordModel model = JSON.parseObject(params, AudioRecordModel.class);
                // Replaces mHandler with a recorder built from the parsed sampleRate and
                // sliceTime.
                mHandler = new AudioRecorderHandler(model.sampleRate, model.sliceTime);
                mHandler.startRecord(new AudioRecordingCallback() {
                    @Override
                    public void onRecording(byte[] data) {
                        // Each buffer becomes a payload like {"dataString":"<base64>"}; NO_WRAP
                        // keeps the Base64 text on one line.
                        Map map = new HashMap<>();
                        //FLAG_NO_WRAP 防止换行
                        map.put("dataString", Base64.encodeToString(data, Base64.NO_WRAP));
                        String resultStr = JSON.toJSONString(map);
                        WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, resultStr);
                    }
                });
            }
        }).onDenied(new Runnable() {
            @Override
            public void run() {
                /**
                 * 动态申请权限失败
                 */
                ToastUtil.show(mContext, "请在设置中开启麦克风权限后再试", Toast.LENGTH_SHORT);
            }
        }).onDeniedForever(new Runnable() {
            @Override
            public void run() {
                /**
                 * 动态申请权限失败，引导用户去设置中开启
                 */
                new MessageDialog.MessageDialogBuilder(mContext).setMessage("请在设置中开启麦克风权限后再试").setPositiveButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_goto_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingUtil.gotoPermissionSetting(mContext);
                    }
                }).setNegativeButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_cancel), null).create().show();
            }
        }).execute();
    }
}
