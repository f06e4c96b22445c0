package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.taobao.login4android.broadcast.LoginAction;
import com.ut.mini.UTAnalytics;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4.8: the login time report. A login's result goes to tracking with the time since the login
 * started; a cancelled login resets the timer and is not reported.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTelemetryTest {

    private static List<Map<String, String>> hits() {
        // The app's own mtop calls (the monitor's ad-slot query) are reported beside, as they finish.
        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        // Hits carrying "apiName" are the mtop monitor's. Dropping them leaves indexes that count
        // only login reports.
        hits.removeIf(hit -> hit.containsKey("apiName"));
        return hits;
    }

    @Test
    public void aLoginResultIsReportedWithItsCostAndACancelIsNot() {
        int before = hits().size();

        LoginTimeCollector.startLoginTimer();
        // The main looper's clock is advanced by exactly 1500 ms, which the timer reads as the
        // cost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // loginType is taken from the JSON. The result is reported under its enum name.
        LoginTimeCollector.reportLoginCost("{\"loginType\":\"sms\"}", LoginAction.NOTIFY_LOGIN_FAILED);

        Map<String, String> report = hits().get(before);
        assertEquals("false", report.get("isSuccess"));
        assertEquals("1500", report.get("costTime"));
        assertEquals("sms", report.get("loginType"));
        assertEquals("NOTIFY_LOGIN_FAILED", report.get("loginResult"));

        LoginTimeCollector.startLoginTimer();
        // A cancel resets the start time to 0 and sends nothing, so only the failure was added.
        LoginTimeCollector.reportLoginCost(null, CnmNotificationEnum.CNM_NOTIFY_LOGIN_CANCEL);
        assertEquals(0L, LoginTimeCollector.loginStartTime);
        assertEquals(before + 1, hits().size());
    }
}
