package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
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

/**
 * A page's "CNIntlHybridLocationService.getLocation" answers the device's last known fix when
 * location is allowed, and the empty, unsuccessful location when it is not.
 */
@RunWith(RobolectricTestRunner.class)
public class CNHybridLocationServiceTest {
    private Activity activity;
    private WVUCWebView webView;
    private String answer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WVUCWebView(activity);
        // Registers the plugin under the name the page calls.
        WVPluginManager.registerPlugin("CNIntlHybridLocationService", CNHybridLocationService.class);
    }

    /**
     * The answer field is read right after callMethod returns, so one of the handlers must have
     * run by then. Both handlers write to the same field.
     */
    private JSONObject getLocation() {
        WVJsBridge.getInstance().callMethod(activity, webView, "CNIntlHybridLocationService.getLocation",
                "{\"requestPermission\":false}", new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                        answer = json;
                    }

                    @Override
                    public void onError(String json) {
                        answer = json;
                    }
                });
        return JSON.parseObject(answer).getJSONObject("data");
    }

    @Test
    public void answersTheLastFixOnlyWhenLocationIsAllowed() {
        // The fix exists before both calls. The denied answer is therefore caused by the missing
        // permission, not by a missing location.
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.3);
        fix.setLongitude(114.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        JSONObject denied = getLocation();
        assertFalse(denied.getBooleanValue("success"));

        // Only granting ACCESS_FINE_LOCATION changes between the two calls.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JSONObject allowed = getLocation();
        assertTrue(allowed.getBooleanValue("success"));
        // Coordinates pass through JSON as doubles, so they are compared within 1e-6.
        assertEquals(22.3, allowed.getDoubleValue("latitude"), 1e-6);
        assertEquals(114.2, allowed.getDoubleValue("longitude"), 1e-6);
    }
}
