package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WVComponentTest {

    @Test
    public void aPageCallReachesAPluginThatTheStartRegistered() throws Exception {
        // The app's start runs WVHybridRegisterJob, whose WVComponent registers the plugins.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/account.html");

        callFromPage(page, "CNHybridCNAccount.isSupportCNAccount", "{}");

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("WindVane.onSuccess") && answer.contains("\\\"result\\\":true"));
    }

    static WebView openPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).putExtra("url", url);
        GuoGuoNewWebViewActivity activity = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, intent).setup().get();
        return findWebView(activity.getWindow().getDecorView());
    }

    /** What the page's script window.__windvane__.call(method, params) does. */
    static void callFromPage(WebView page, String method, String params) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("__windvane__");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, params);
        shadowOf(Looper.getMainLooper()).idle();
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
