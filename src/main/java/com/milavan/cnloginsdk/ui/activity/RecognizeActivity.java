/*
 * Starts identity verification for the signed-in account. It requests a verification link with the
 * account's sid and app key, hands the link to RPSDK, and reports the audit result as a local
 * broadcast. The work begins from initViews during BaseActivity.onCreate, and a progress dialog is
 * shown until the request answers. Success and failure are both signalled as broadcasts whose
 * actions are CNLoginAction names, so listeners registered with LocalBroadcastManager learn the
 * outcome; this screen sets no activity result.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.rp.RPSDK;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.VerifyLinkInfo;
import com.milavan.cnloginsdk.utils.ToastUtil2;

import mtopsdk.common.util.TBSdkLog;

public class RecognizeActivity extends BaseActivity {

    private static final String TAG ="CnLoginSDK.RecognizeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_recognize;
    }

    @Override
    protected void initViews() {
        // There are no views to bind; initDatas is called here so the request starts as soon as
        // the layout is set and mDialogHelper exists, which showProgress needs.
        initDatas();
    }

    @Override
    protected void initDatas() {
        String sid = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();
        TBSdkLog.d(TAG,"begin");
        // The empty message means the dialog only signals waiting; both callback paths dismiss it.
        showProgress("");
        MtopCNRequest.getVerifyToken(getApplicationContext(), sid, appKey, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleVerifyResult((VerifyLinkInfo) result);
            }

            public void handleVerifyResult(final VerifyLinkInfo data) {
                // The work is moved to the UI thread because dismissing the dialog and starting
                // verification touch views and the activity.
                RecognizeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // 这里返回verifyToken用来发起认证
                        RecognizeActivity.this.dismissProgressDialog();
                        // finish is requested before verification starts, so this screen is not
                        // returned to afterwards. The activity is still passed to RPSDK as the
                        // starting context.
                        RecognizeActivity.this.finish();
                        TBSdkLog.d(TAG, "VerifyToken ==" + data.getVerifyToken());
                        TBSdkLog.d(TAG, "VerifyUrl ==" + data.getUrl());
                        try {
                            // 用之前通过特定接口获得的认证链接调用SDK提供的verify函数，开启认证服务
                            RPSDK.startVerifyByUrl(data.getUrl(), RecognizeActivity.this,
                                    new RPSDK.RPCompletedListener() {
                                        @Override
                                        public void onAuditResult(RPSDK.AUDIT audit) {
                                            // Pass and in-audit both count as success. The AUDIT
                                            // value travels in the INTENT_RECOGNIZE_AUDIT_KEY
                                            // extra so receivers can tell the two apart; any other
                                            // value goes to the failed broadcast with the same
                                            // extra.
                                            if (audit == RPSDK.AUDIT.AUDIT_PASS || audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                                                // 认证通过也有可能被人为拒绝！所以商户应该积极引导用户服务端查询认证结果！
                                                Intent faceLoginRequestIntent = new Intent(
                                                        CNLoginAction.CN_NOTIFY_RECOGNIZE_SUCCESS.name());
                                                faceLoginRequestIntent.putExtra("INTENT_RECOGNIZE_AUDIT_KEY", audit);
                                                LocalBroadcastManager.getInstance(getApplicationContext())
                                                        .sendBroadcast(faceLoginRequestIntent);

                                            } else {
                                                // 其余结果均按认证不通过处理
                                                Intent failedIntent = new Intent(
                                                        CNLoginAction.CN_NOTIFY_RECOGNIZE_FAILED.name());
                                                failedIntent.putExtra("INTENT_RECOGNIZE_AUDIT_KEY", audit);
                                                LocalBroadcastManager.getInstance(getApplicationContext())
                                                        .sendBroadcast(failedIntent);

                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            // Any exception from starting verification is only logged, and no
                            // broadcast is sent in that case.
                            TBSdkLog.d(TAG, String.valueOf(e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the dismissal is posted to the UI thread; the toast and the failed
                // broadcast run on the callback's thread. This failed broadcast carries no audit
                // extra, so receivers must handle its absence.
                RecognizeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecognizeActivity.this.dismissProgressDialog();
                    }
                });
                ToastUtil2.show(RecognizeActivity.this, msg);
                Intent failedIntent = new Intent(
                        CNLoginAction.CN_NOTIFY_RECOGNIZE_FAILED.name());
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(failedIntent);
            }
        });
    }
}
