package com.milavan.wireless.components.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.appsflyer.AppsFlyerLib;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAppsFlyer;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerInitJobTest {

    @Test
    public void aPageEventReachesTheAttributionSdkTheJobStarted() {
        // The job starts the attribution SDK under its start name. The plugin is registered by
        // hand, since no page container is opened here.
        new AppsFlyerInitJob().execute("appflyers");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVPluginManager.registerPlugin("CNHybridAppsFlyer", CNHybridAppsFlyer.class);

        assertTrue(WVJsBridge.getInstance().callMethod(activity, null, "CNHybridAppsFlyer.logEvent",
                "{\"event\":\"af_chosearea_home\",\"params\":{\"area\":\"HK\"}}", new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onError(String json) {
                    }
                }));

        List<AppsFlyerLib.Event> events = AppsFlyerLib.getInstance().getLoggedEvents();
        // The last event is taken, since earlier events may already be in the log.
        AppsFlyerLib.Event last = events.get(events.size() - 1);
        assertEquals("af_chosearea_home", last.name);
        // The page's "params" object becomes the event's values.
        assertEquals("HK", last.values.get("area"));
    }
}
