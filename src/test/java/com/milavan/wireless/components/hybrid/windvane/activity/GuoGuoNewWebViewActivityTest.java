package com.milavan.wireless.components.hybrid.windvane.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milavan.commonlibrary.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuoGuoNewWebViewActivityTest {

    @Test
    public void aWebUrlOpensInTheContainerThroughTheRouterAndItsPageIsLoadedOverHttps() {
        String page = "http://parcel.example/track.html?id=7";
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(Router.from(app).toUri(page));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("guoguo://go/windvane_go", started.getDataString());
        GuoGuoNewWebViewActivity activity = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, started).setup().get();

        assertEquals(page, activity.getCurrentUrl());
        // The app runs in the online stage, where the container upgrades an http page to https.
        WebView core = findWebView(activity.getWindow().getDecorView());
        assertEquals("https://parcel.example/track.html?id=7", shadowOf(core).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
