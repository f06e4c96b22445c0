package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's "CNHybridNavigator.openURL" opens the route through the Router; goBack closes the page,
 * and refuses params that are not JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class CNNavigatorUtilsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WVPluginManager.registerPlugin("CNHybridNavigator", CNNavigatorUtils.class);
    }

    private boolean call(String method, String params) {
        // No web view is passed, so these actions work from the activity alone. The returned value
        // says whether the call was accepted.
        return WVJsBridge.getInstance().callMethod(activity, null, method, params, new WVCallBackContext.ResultHandler() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onError(String json) {
            }
        });
    }

    @Test
    public void openUrlGoesThroughTheRouterAndGoBackClosesThePage() {
        assertTrue(call("CNHybridNavigator.openURL", "{\"url\":\"guoguo://go/welcome_oversea\"}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.milavan.wireless.WelcomeActivity", started.getComponent().getClassName());

        // Params that are not JSON make goBack return false and leave the page open. Valid JSON,
        // even "{}", finishes it.
        assertFalse(call("CNHybridNavigator.goBack", "not json"));
        assertFalse(activity.isFinishing());
        assertTrue(call("CNHybridNavigator.goBack", "{}"));
        assertTrue(activity.isFinishing());
    }
}
