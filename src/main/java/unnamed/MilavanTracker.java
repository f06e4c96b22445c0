/*
 * UT tracker subclass that passes every hit to the base tracker first. It then checks the sent
 * fields for one registration event and mirrors that event to AppsFlyerInitJob.logEvent.
 * UtTrackerHook installs it as the default tracker in the main process.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public class MilavanTracker extends UTTracker {

    private static final String TAG = "MilavanUtTracker";

    @Override
    public void send(Map<String, String> map) {
        // Sending happens before the null check, so the base tracker gets every map, even a null
        // or empty one.
        super.send(map);
        if (map == null || map.size() == 0) {
            return;
        }

        String page = map.get(LogField.PAGE.toString());
        String arg1 = map.get(LogField.ARG1.toString());
        String eventId = map.get(LogField.EVENTID.toString());
        // Page_UccBind 页面的 UccBind_registerSuc 点位：注册成功，转发为 af_register_success 事件
        if (TextUtils.equals(page, "Page_UccBind")
                && TextUtils.equals(arg1, "UccBind_registerSuc")
                && TextUtils.equals(eventId, "19999")
        ) {
            // One match logs two events: the first with source "tb", the second with no values.
            Map<String,Object> eventValue=new HashMap<>();
            eventValue.put("source","tb");
            AppsFlyerInitJob.logEvent("af_register_success", eventValue);
            AppsFlyerInitJob.logEvent("af_register_success_tb", null);
        }
    }
}
