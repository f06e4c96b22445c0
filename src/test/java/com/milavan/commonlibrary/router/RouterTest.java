package com.milavan.commonlibrary.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private static final String PKG = "com.milavan.wireless";
    private final ComponentName scanScreen = new ComponentName(PKG, "com.milavan.wireless.ScanScreen");
    private RouterJumpEvent lastJump;

    @Before
    public void declareRoutes() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        route(pm, scanScreen, "huoyan");
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(RouterJumpEvent event) {
        lastJump = event;
    }

    private static void route(ShadowPackageManager pm, ComponentName screen, String path) {
        pm.addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("guoguo");
        filter.addDataAuthority("go", null);
        filter.addDataPath("/" + path, 0);
        pm.addIntentFilterForActivity(screen, filter);
    }

    @Test
    public void routeStartsTheActivityDeclaredForItWithExtrasAndRequestCode() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Bundle extras = new Bundle();
        extras.putString("source", "test");

        assertTrue(Router.from(from).withExtras(extras).forResult(7).toUri("guoguo://go/huoyan?x=1"));

        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(scanScreen, started.intent.getComponent());
        assertEquals(7, started.requestCode);
        assertEquals("test", started.intent.getStringExtra("source"));
        assertEquals("guoguo://go/huoyan?x=1", started.intent.getDataString());
        assertTrue(lastJump.isSuccess());
    }

    @Test
    public void unknownRouteStartsNothingAndReportsFailure() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();

        assertFalse(Router.from(from).toUri("guoguo://go/no_such_page"));

        assertNull(shadowOf(from).getNextStartedActivity());
        assertFalse(lastJump.isSuccess());
        assertEquals("guoguo://go/no_such_page", lastJump.url);
    }

    /** An in-app deep link is done where it is opened (here the copy to the clipboard); no screen is started. */
    @Test
    public void inAppDeepLinkIsHandledWithoutAScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();

        assertTrue(Router.from(from).toUri("guoguo://go/copy2clipboard?content=CN123456"));

        assertNull(shadowOf(from).getNextStartedActivity());
        ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CN123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void preprocessorCanStopNavigation() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Router.registerPreprocessor(new Router.NavPreprocessor() {
            @Override
            public boolean beforeNavTo(Intent intent, String url) {
                return !url.contains("blocked");
            }
        });

        assertFalse(Router.from(from).toUri("guoguo://go/huoyan?blocked=1"));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
