/*
 * Listens for one incoming SMS through the Google Play services SMS User Consent flow and passes
 * the system consent screen to the requesting activity. requestSmsConsent checks an area gate, a
 * remote config switch and Play services availability. It then stores the activity, starts
 * consent, and on success registers the receiver once on the application context. The receiver
 * launches the consent intent with REQUEST_CODE_CONSENT, so the result reaches that activity's
 * onActivityResult, and extractCode can then pull the code from the message. The single shared
 * instance keeps the activity and the registration flag between calls until onDestroy unregisters
 * the receiver.
 */
package com.milavan.wireless.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填充管理器
 * 封装 Google User Consent API 功能
 */
public class SmsAutoFillManager {

    private static final String TAG = "SmsAutoFillManager";
    /**
     * Activities compare against this code in onActivityResult to pick out the consent result.
     */
    public static final int REQUEST_CODE_CONSENT = 8004;
    /**
     * Six digits in a row anywhere in the text. With find(), "code 1234567" gives "123456".
     */
    private static final String CODE_PATTERN = "\\d{6}";

    /**
     * The last activity passed to requestSmsConsent. The receiver launches the consent screen on
     * it only if it is neither finishing nor destroyed.
     */
    private Activity mActivity;

    /**
     * 短信广播接收器
     */
    private final BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "收到广播，action：" + intent.getAction());
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                Log.i(TAG, "smsRetrieverStatus：" + smsRetrieverStatus.getStatusCode());
                switch (smsRetrieverStatus.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // On SUCCESS the extras carry the consent intent, not the message. The
                        // message text comes back later in the activity's result data once the
                        // user agrees.
                        Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        VisitorModeManager.getInstance().logPageEvent("sms_broadcast_receive_success");
                        try {
                            if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                                mActivity.startActivityForResult(messageIntent, REQUEST_CODE_CONSENT);
                            }
                            VisitorModeManager.getInstance().logPageEvent("sms_broadcast_activity_success");
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            HashMap<String,String> props = new HashMap<>();
                            props.put("message", e.getMessage());
                            VisitorModeManager.getInstance().logPageEventWithParams("sms_broadcast_activity_exc", props);
                        }
                        break;
                    // TIMEOUT means no matching SMS arrived while the API was waiting. Any other
                    // status code is ignored.
                    case CommonStatusCodes.TIMEOUT:
                        VisitorModeManager.getInstance().logPageEvent("sms_broadcast_timeout");
                        break;
                }
            }
        }
    };

    /**
     * Prevents registering the receiver twice and unregistering one that was never registered.
     */
    private boolean mReceiverRegistered = false;

    private SmsAutoFillManager() {
    }

    /**
     * 获取 SmsAutoFillManager 单例
     */
    public static SmsAutoFillManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 请求短信验证码自动填充权限
     *
     * @param activity 当前 Activity
     */
    public void requestSmsConsent(Activity activity) {
        // Returns without doing anything when outside the target area, or when the remote key
        // close_sms_permission_request has any non-empty value.
        if (!VisitorModeManager.getInstance().isInTargetArea()
                || !TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common", "close_sms_permission_request", null))) {
            return;
        }
        if (!isGmsAvailable(activity)) {
            VisitorModeManager.getInstance().logPageEvent("gp_service_not_available");
            CnintlSLSManager.getInstance().commitSuccessWithModule("Visitor", "GMS_Not_Support", null);
            return;
        }
        VisitorModeManager.getInstance().logPageEvent("gp_service_available");
        CnintlSLSManager.getInstance().commitSuccessWithModule("Visitor", "GMS_Support", null);

        mActivity = activity;
        // A null sender lets a message from any number be offered for consent.
        final Task<Void> task = SmsRetriever.getClient(activity).startSmsUserConsent(null);

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e(TAG, "registerGMSListener success");
                // 必须先注册广播接收器，才能收到短信
                if (!mReceiverRegistered) {
                    IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The receiver is registered on the application context, and
                        // SEND_PERMISSION limits senders to Play services. From API 33 (TIRAMISU)
                        // an explicit export flag is required, and RECEIVER_EXPORTED is used
                        // because the broadcast comes from another app.
                        MilavanApplication.getInstance().registerReceiver(mSmsReceiver, intentFilter,
                                SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
                    } else {
                        MilavanApplication.getInstance().registerReceiver(mSmsReceiver, intentFilter,
                                SmsRetriever.SEND_PERMISSION, null);
                    }
                    mReceiverRegistered = true;
                }
                VisitorModeManager.getInstance().logPageEvent("sms_start_user_consent_success");
                CnintlSLSManager.getInstance().commitSuccessWithModule("Visitor", "StartConsentSuccess", null);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "registerGMSListener failure");
                VisitorModeManager.getInstance().logPageEvent("sms_start_user_consent_fail");
                CnintlSLSManager.getInstance().commitSuccessWithModule("Visitor", "StartConsentFail", null);
            }
        });
    }

    /**
     * 从短信内容中提取验证码
     *
     * @param message 短信内容
     * @return 提取到的验证码，无匹配返回 null
     */
    public static String extractCode(String message) {
        // The pattern is compiled on each call. Only the first match is returned, and null is
        // returned when there is none.
        Pattern pattern = Pattern.compile(CODE_PATTERN);
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    private boolean isGmsAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Any status other than SUCCESS, including one that needs an update, counts as
        // unavailable.
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // The flag is reset after unregistering, so a later requestSmsConsent registers the
        // receiver again.
        if (mReceiverRegistered) {
            MilavanApplication.getInstance().unregisterReceiver(mSmsReceiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * The instance is created when getInstance first touches this holder, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final SmsAutoFillManager INSTANCE = new SmsAutoFillManager();
    }
}
