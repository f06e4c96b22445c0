/*
 * Coordinates real-person verification through a lazily created singleton. On first access it
 * passes the application context and an environment picked from the app's stage to c.a. Status
 * checks and verification runs are handed to a VerifyFlow built around the same instance. Results
 * come back through onCheckResult and onTokenEvent, which translate them for the callback stored
 * by checkRPStatus or startVerify. Callbacks and the current activity live in fields of the one
 * instance, so a new call replaces the previous caller's callback.
 */
package com.milavan.wireless.components.rpverify;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.b;
import com.alibaba.security.realidentity.c;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.RPVerifyTokenEvent;
import com.milavan.wireless.components.init.Stage;

public class RPManager {
    private final static String TAG = "RPManager";
    private static RPManager instance = null;
    private Activity mActivity;
    private RPVerifyCallBack verifyCallback;
    private VerifyFlow verifyFlow;
    private CheckUserRPStatusCallBack statusCallback;

    private RPManager() {

    }

    /**
     * Synchronized with a null check, so only one instance is built and the environment setup runs
     * once; later calls return the same object without repeating it.
     */
    public static synchronized RPManager getInstance() {
        if (instance == null) {
            instance = new RPManager();
            initEnvironment();
        }
        return instance;
    }

    /**
     * RPSDK初始化
     */
    private static void initEnvironment() {
        Stage stage = MilavanApplication.getInstance().getStage();
        // TEST maps to RPEnv.DAILY, PRE to RPEnv.PRE, and every other stage to RPEnv.ONLINE, each
        // with the same "INNER" argument.
        switch (stage) {
            case TEST:
                c.a(MilavanApplication.getInstance().getApplicationContext(), RPEnv.DAILY, "INNER");
                break;
            case PRE:
                c.a(MilavanApplication.getInstance().getApplicationContext(), RPEnv.PRE, "INNER");
                break;
            default:
                c.a(MilavanApplication.getInstance().getApplicationContext(), RPEnv.ONLINE, "INNER");
        }
    }

    /**
     * 认证的所有过程都由verifyflow来驱动执行
     */
    private VerifyFlow getVerifyFlow() {
        if (verifyFlow == null) {
            // Receives the static instance; it is the same object as this, because the constructor
            // is private and getInstance is the only place that creates one.
            verifyFlow = new VerifyFlow(instance);
        }
        return verifyFlow;
    }

    /**
     * 认证信息是否存在校验，成功后判断是否校验通过
     */
    public void checkRPStatus(CheckUserRPStatusCallBack callBack) {
        // Stored before the check starts so onCheckResult can find it; a second call before the
        // result arrives overwrites the first callback, which then never hears back.
        this.statusCallback = callBack;
        getVerifyFlow().checkStatus();
    }

    public void onCheckResult(boolean success, boolean isValid) {
        if (statusCallback != null) {
            if(success) {
                // With success, isValid true gives CNAUDIT_PASS and false gives CNAUDIT_NOT;
                // without success the result is CNAUDIT_ERROR whatever isValid says.
                RPVerifyStatus verifyStatus = isValid?RPVerifyStatus.CNAUDIT_PASS:RPVerifyStatus.CNAUDIT_NOT;
                statusCallback.verifyResult(verifyStatus);
            } else {
                statusCallback.verifyResult(RPVerifyStatus.CNAUDIT_ERROR);
            }
        }
        // Cleared after delivery so a later duplicate result for the same check is dropped instead
        // of reaching the old caller.
        statusCallback = null;
    }

    /**
     * 接收返回的token，在线校验，如果判断通过或不通过，回调结果
     *
     * @param tokenEvent 返回的token数据
     */
    public void onTokenEvent(RPVerifyTokenEvent tokenEvent) {
        // A token that arrives when no verification was started through startVerify is ignored.
        if(verifyCallback == null) {
            return;
        }
        // A failed event, or a null or empty token, counts as a failed verification without going
        // online.
        if (tokenEvent.isSuccess() && !TextUtils.isEmpty(tokenEvent.token)) {
            verifyToken(tokenEvent.token, new b() {
                @Override
                public void onFinish(RPResult rpResult, String code, String msg) {
                    switch (rpResult) {
                        case AUDIT_PASS:
                            verifyCallback.verifyPassed();
                            break;
                        case AUDIT_FAIL:
                            verifyCallback.verifyFailed();
                            break;
                        // Any other result sends no callback, so the caller hears nothing for it.
                        default:
                            break;
                    }
                }
            });
        } else {
            verifyCallback.verifyFailed();
        }
        // verifyToken has already used the activity by this point, so the manager stops holding it
        // once the token is handled.
        mActivity = null;
    }

    /**
     * 激活认证流程，并且在完成后回馈数据
     *
     * @param activity     activity对象
     * @param verifyResult 验证完成后的回调
     */
    public void startVerify(Activity activity, RPVerifyCallBack verifyResult) {
        // The activity is kept only until the next token event, where verifyToken needs it.
        mActivity = activity;
        verifyCallback = verifyResult;
        getVerifyFlow().startFlow();
    }

    /**
     * 在线校验
     *
     * @param token    验证的token数据
     * @param listener 校验结果的回调
     */
    private void verifyToken(String token, b listener) {
        // Without an activity, for example after an earlier token event cleared it, the token is
        // dropped and the listener never fires.
        if(mActivity != null) {
            c.a(mActivity, token, listener);
        }
    }

    /**
     * 返回认证是否完成的评判结果
     */
    public interface RPVerifyCallBack {
        void verifyPassed();
        void verifyFailed();
    }

    /**
     * 返回是否认证过的检测结果
     */
    public interface CheckUserRPStatusCallBack {
        void verifyResult(RPVerifyStatus verifyStatus);
    }
}
