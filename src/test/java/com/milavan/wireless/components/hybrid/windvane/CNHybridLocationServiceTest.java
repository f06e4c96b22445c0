/*
 * Calls the location plugin through the WindVane bridge on a WVUCWebView and checks its answer
 * against the shadow LocationManager. setUp registers the plugin under CNIntlHybridLocationService
 * before each test. getLocation reads the answer the handler stored in a field. The second test
 * instead collects answers in a list while a fix is awaited.
 */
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
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
    /**
     * The last JSON the plugin answered, whether through success or error.
     */
    private String answer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WVUCWebView(activity);
        WVPluginManager.registerPlugin("CNIntlHybridLocationService", CNHybridLocationService.class);
    }

    /**
     * Reads answer right after callMethod, so it expects the plugin to answer before callMethod
     * returns. It asks with requestPermission false and returns only the data object of the
     * answer.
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
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.3);
        fix.setLongitude(114.2);
        fix.setTime(System.currentTimeMillis());
        // The same GPS fix is the last known location for both asks below, so only the permission
        // differs between them.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // No location permission has been granted yet, so this answer must be unsuccessful.
        JSONObject denied = getLocation();
        assertFalse(denied.getBooleanValue("success"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JSONObject allowed = getLocation();
        assertTrue(allowed.getBooleanValue("success"));
        // The coordinates come from the fix set above, and the 1e-6 tolerance allows for double
        // rounding.
        assertEquals(22.3, allowed.getDoubleValue("latitude"), 1e-6);
        assertEquals(114.2, allowed.getDoubleValue("longitude"), 1e-6);
    }

    @Test
    public void aSecondAskWhileAFreshFixIsAwaitedAnswersBoth() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<String> answers = new ArrayList<>();
        WVCallBackContext.ResultHandler handler = new WVCallBackContext.ResultHandler() {
            @Override
            public void onSuccess(String json) {
                answers.add(json);
            }

            @Override
            public void onError(String json) {
                answers.add(json);
            }
        };
        // Two asks with useCache false are both pending before any fix exists.
        for (int i = 0; i < 2; i++) {
            WVJsBridge.getInstance().callMethod(activity, webView, "CNIntlHybridLocationService.getLocation",
                    "{\"useCache\":false}", handler);
        }

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.7);
        fix.setLongitude(-9.1);
        // One simulated fix followed by an idle main looper must answer both pending asks. The
        // size check shows neither ask was dropped, and the contains checks show both carry
        // latitude 38.7.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        assertTrue(answers.get(0).contains("38.7") && answers.get(1).contains("38.7"));
    }
}
