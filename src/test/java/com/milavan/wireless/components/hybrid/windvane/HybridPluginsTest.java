/*
 * Drives WindVane's JS bridge the way a page would. setUp registers two plugins under bridge
 * names, and call sends a "Name.action" with JSON params. The shared handler records the success
 * or error JSON. Tests then check the intents started on the activity through Robolectric's
 * shadow, or the recorded answer. callMethod's boolean must be true for a registered action,
 * including one with bad params, and false for an unknown action.
 */
package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** JS calls "Name.action" over the WindVane bridge into the app's plugins, under the names WVComponent gives them. */
@RunWith(RobolectricTestRunner.class)
public class HybridPluginsTest {
    private Activity activity;
    /**
     * Slot 0 holds the latest success JSON and slot 1 the latest error JSON. Neither is cleared
     * between calls, so each check reads the most recent answer.
     */
    private final String[] answer = new String[2];
    private final WVCallBackContext.ResultHandler handler = new WVCallBackContext.ResultHandler() {
        @Override
        public void onSuccess(String json) {
            answer[0] = json;
        }

        @Override
        public void onError(String json) {
            answer[1] = json;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // JS reaches a plugin by the name registered here, not by its class name:
        // CNNativeDetectorUtils answers to CNHybridNativeDetector.
        WVPluginManager.registerPlugin("CNIntlHybridShare", CNIntlHybridShare.class);
        WVPluginManager.registerPlugin("CNHybridNativeDetector", CNNativeDetectorUtils.class);
    }

    private boolean call(String method, String params) {
        // The boolean tells whether the bridge accepted the call, not whether the plugin
        // succeeded.
        return WVJsBridge.getInstance().callMethod(activity, null, method, params, handler);
    }

    @Test
    public void shareTextOpensTheAndroidShareSheet() {
        // Sharing text is expected to start a chooser that wraps an ACTION_SEND intent, with the
        // content as EXTRA_TEXT.
        assertTrue(call("CNIntlHybridShare.share", "{\"shareType\":\"text\",\"title\":\"Send\",\"content\":\"parcel LP001\"}"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("parcel LP001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOfAnUnknownKindOrBadParamsStartsNothing() {
        // An unknown share type, params that are not JSON and an empty base64 image are all still
        // accepted by the bridge, but none of them starts an activity.
        assertTrue(call("CNIntlHybridShare.share", "{\"shareType\":\"video\"}"));
        assertTrue(call("CNIntlHybridShare.share", "not json"));
        assertTrue(call("CNIntlHybridShare.share", "{\"shareType\":\"image\",\"imageBase64\":\"\"}"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Only an action name the plugin does not know makes callMethod return false.
        assertFalse(call("CNIntlHybridShare.unknown", "{}"));
    }

    @Test
    public void nativeDetectorTellsInstalledAppsAndTheEnvironment() {
        // The app's own package counts as installed, and a package that does not exist must not.
        call("CNHybridNativeDetector.isAppInstalled", "{\"packageName\":\"" + activity.getPackageName() + "\"}");
        assertTrue(JSON.parseObject(answer[0]).getBooleanValue("appInstalled"));
        call("CNHybridNativeDetector.isAppInstalled", "{\"packageName\":\"no.such.app\"}");
        assertFalse(JSON.parseObject(answer[0]).getBooleanValue("appInstalled"));

        call("CNHybridNativeDetector.getModelInfo", "{}");
        // getModelInfo answers inside a "data" object, with the platform "Android" and, in this
        // test environment, "online".
        JSONObject data = JSON.parseObject(answer[0]).getJSONObject("data");
        assertNotNull(data);
        assertEquals("Android", data.getString("appPlatform"));
        assertEquals("online", data.getString("netEnvironment"));
    }

    @Test
    public void aMessageThatTheChannelCannotSendIsAnErrorToThePage() {
        // The ACCS plugin is registered only in this test. Its send must call the error callback
        // with CHANNEL_UNAVAILABLE, and the success callback must stay unset.
        WVPluginManager.registerPlugin("CNHybridACCS", CNACCSUtils.class);
        assertTrue(call("CNHybridACCS.sendACCSMessageHandler", "{\"text\":\"hello\"}"));
        assertEquals(null, answer[0]);
        assertEquals("CHANNEL_UNAVAILABLE", JSON.parseObject(answer[1]).getString("error"));
    }
}
