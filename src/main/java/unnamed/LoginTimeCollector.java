/*
 * Measures how long a login takes and reports it as a "login_cost_time" tracking event.
 * startLoginTimer stores a monotonic start time in a shared static field. Either reportLoginCost
 * overload subtracts it on completion and reports success or failure with the elapsed milliseconds
 * and the login type. On cancel it clears the start time and reports nothing. The two overloads
 * differ only in the result enum they accept and in whether JSON parsing errors are caught.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.milavan.log.LogUtil;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.HashMap;

public class LoginTimeCollector {

    /**
     * Milliseconds from SystemClock.elapsedRealtime, which wall-clock changes do not affect; reset
     * to 0 after a cancel.
     */
    public static long loginStartTime;

    /**
     * 记录登录开始时间
     */
    public static void startLoginTimer() {
        loginStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 上报登录耗时（成功或失败），取消时重置计时
     */
    public static void reportLoginCost(String loginType, LoginAction loginResult) {
        if (loginResult == null) {
            return;
        }
        // For example, a start at 10000 ms and a success at 12500 ms give a costTime of "2500".
        long cost = SystemClock.elapsedRealtime() - loginStartTime;
        HashMap<String, String> params = new HashMap<>();
        // Only success and failure set isSuccess; cancel and any other result leave it null, so
        // nothing is reported below.
        switch (loginResult) {
            case NOTIFY_LOGIN_SUCCESS:
                params.put("isSuccess", "true");
                break;
            case NOTIFY_LOGIN_FAILED:
                params.put("isSuccess", "false");
                break;
            case NOTIFY_LOGIN_CANCEL:
                resetLoginTimer();
                break;
        }
        if (cost > 0 && params.get("isSuccess") != null) {
            params.put("costTime", String.valueOf(cost));
            // The result name is the enum's toString. loginType is read from a "loginType" field
            // inside the JSON string argument, so {"loginType":"sms"} yields "sms".
            params.put("loginResult", loginResult.toString());
            if (!TextUtils.isEmpty(loginType)) {
                // A malformed loginType string makes parseObject throw, and this overload does not
                // catch it, so the exception reaches the caller.
                JSONObject loginTypeJsonObject = JSON.parseObject(loginType);
                if (loginTypeJsonObject != null) {
                    params.put("loginType", loginTypeJsonObject.getString("loginType"));
                }
            }
            //上报的埋点事件ID是固定值，没有用登录来源作为事件ID
            UtHelper.trackControlWithProperties(StatisticsConstants.PAGE_HOME, "login_cost_time", params);
            LogUtil.d("LoginTimeCollect", "loginResult=" + params.get("loginResult") + ";loginType=" + params.get("loginType") + " cost(ms):" + cost);
        }
    }

    public static void reportLoginCost(String loginType, CnmNotificationEnum loginResult) {
        if (loginResult == null) {
            return;
        }
        // Same computation as the LoginAction overload, driven by the notification enum instead.
        long cost = SystemClock.elapsedRealtime() - loginStartTime;
        HashMap<String, String> params = new HashMap<>();
        switch (loginResult) {
            case CNM_NOTIFY_LOGIN_SUCCESS:
                params.put("isSuccess", "true");
                break;
            case CNM_NOTIFY_LOGIN_FAILED:
                params.put("isSuccess", "false");
                break;
            case CNM_NOTIFY_LOGIN_CANCEL:
                resetLoginTimer();
                break;
        }
        if (cost > 0 && params.get("isSuccess") != null) {
            params.put("costTime", String.valueOf(cost));
            params.put("loginResult", loginResult.toString());
            // A parse failure is only logged, and the event is still reported without loginType.
            try {
                if (!TextUtils.isEmpty(loginType)) {
                    JSONObject loginTypeJsonObject = JSON.parseObject(loginType);
                    if (loginTypeJsonObject != null) {
                        params.put("loginType", loginTypeJsonObject.getString("loginType"));
                    }
                }
            } catch (Exception e) {
                Log.w("LoginTimeCollect", "json parse fail--------" + loginType);
            }
            UtHelper.trackControlWithProperties(StatisticsConstants.PAGE_HOME, "login_cost_time", params);
            LogUtil.d("LoginTimeCollect", "loginResult=" + params.get("loginResult") + ";loginType=" + params.get("loginType") + " cost(ms):" + cost);
        }
    }

    /**
     * Called on cancel; startLoginTimer must run again before the next report measures a fresh
     * duration.
     */
    private static void resetLoginTimer() {
        loginStartTime = 0;
    }

}
