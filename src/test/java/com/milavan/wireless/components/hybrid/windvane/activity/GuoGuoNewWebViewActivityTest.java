/*
 * Starts the web container activity the way the app reaches it, then checks which page it holds
 * and what its WebView loaded. A page can arrive through the router, through a data parameter
 * holding JSON, or through a url extra. open builds and sets up the activity from an intent.
 * findWebView digs the WebView out of the view tree so its shadow's last loaded URL can be read.
 */
package com.milavan.wireless.components.hybrid.windvane.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class GuoGuoNewWebViewActivityTest {

    @Test
    public void aWebUrlOpensInTheContainerThroughTheRouterAndItsPageIsLoadedOverHttps() {
        String page = "http://parcel.example/track.html?id=7";
        Application app = RuntimeEnvironment.getApplication();

        // The router takes the plain http page and starts the container, with the container route
        // as its data; this is checked next.
        assertTrue(Router.from(app).toUri(page));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://milavan.com/windvane_go", started.getDataString());
        GuoGuoNewWebViewActivity activity = open(started);

        // getCurrentUrl keeps the page as given, http included, while the WebView loads the https
        // form.
        assertEquals(page, activity.getCurrentUrl());
        // The app runs in the online stage, where the container upgrades an http page to https.
        WebView core = findWebView(activity.getWindow().getDecorView());
        assertEquals("https://parcel.example/track.html?id=7", shadowOf(core).getLastLoadedUrl());
    }

    @Test
    public void anOuterJumpTakesThePageFromTheJsonInItsDataParameter() throws Exception {
        // The JSON is URL-encoded so it survives as one query value; the container decodes it and
        // takes its url field.
        String data = URLEncoder.encode("{\"url\":\"https://parcel.example/outer.html\"}", "UTF-8");
        GuoGuoNewWebViewActivity activity = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("guoguo://go/windvane_go?data=" + data)));

        assertEquals("https://parcel.example/outer.html", activity.getCurrentUrl());
        assertEquals("https://parcel.example/outer.html",
                shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void anOuterJumpKeepsTheEscapesOfItsPageUrl() throws Exception {
        String page = "https://parcel.example/search.html?q=LP%2B42%20box";
        // URLEncoder turns each % of the page into %25, so one decode of data gives back %2B and
        // %20 unchanged. A second decode would turn them into + and a space, and the check below
        // would fail.
        String data = URLEncoder.encode("{\"url\":\"" + page + "\"}", "UTF-8");
        GuoGuoNewWebViewActivity activity = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("guoguo://go/windvane_go?data=" + data)));

        assertEquals(page, activity.getCurrentUrl());
    }

    @Test
    public void aPageOnASystemCoreHostOpensInTheSystemWebViewFragment() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go"));
        // Here the page comes from the url extra rather than a data parameter. For this host, the
        // container shows BaseWebViewFragment in its base_webview_activity slot.
        intent.putExtra("url", "https://track.4px.com/parcel");
        GuoGuoNewWebViewActivity activity = open(intent);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.base_webview_activity);
        assertTrue(shown instanceof BaseWebViewFragment);
        assertEquals("https://track.4px.com/parcel",
                shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void withoutAPageTheContainerCloses() {
        // This intent carries neither a data parameter nor a url extra.
        GuoGuoNewWebViewActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")));

        assertTrue(activity.isFinishing());
    }

    private static GuoGuoNewWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, intent).setup().get();
    }

    /**
     * A depth-first search in child order that returns the first WebView it meets, or null when
     * the tree has none.
     */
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
