package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Plugins are reached from a page in the app's web container through the page bridge, with no
 * registration by the test itself.
 */
@RunWith(RobolectricTestRunner.class)
public class WVComponentTest {

    @Test
    public void aPageCallReachesAPluginThatTheStartRegistered() throws Exception {
        // The app's start runs WVHybridRegisterJob, whose WVComponent registers the plugins.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/account.html");

        callFromPage(page, "CNHybridCNAccount.isSupportCNAccount", "{}");

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // The answer is evaluated JavaScript that carries the result JSON inside a string, so its
        // quotes appear escaped as \" in the text checked here.
        assertTrue(answer, answer.contains("WindVane.onSuccess") && answer.contains("\\\"result\\\":true"));
    }

    @Test
    public void aPickedPhotoAnswersThePagesGetPhotoCall() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The media read permissions are granted first. The next activity started for a result is
        // then expected to be the image selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        WebView page = openPage("https://parcel.example/photo.html");

        callFromPage(page, "CNIntlWVCamera.getPhoto", "{\"mode\":\"photo\"}");

        // The plugin opens the image selector for a result; the activity hands the result to the page's plugins.
        Activity activity = (Activity) page.getContext();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("ImageSelector$SelectActivity"));
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/parcel.jpg");
        // "select_result" carries the picked paths as a string list. Only the file name is checked
        // in the page's answer.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("WindVane.onSuccess") && answer.contains("parcel.jpg"));
    }

    static WebView openPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).putExtra("url", url);
        GuoGuoNewWebViewActivity activity = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, intent).setup().get();
        return findWebView(activity.getWindow().getDecorView());
    }

    /** What the page's script window.__windvane__.call(method, params) does. */
    static void callFromPage(WebView page, String method, String params) throws Exception {
        // The container exposes its bridge under "__windvane__". setAccessible lets call() be
        // invoked even when the bridge class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("__windvane__");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, params);
        // Idling runs what the call posted to the main looper, such as the answer to the page,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when there is
     * none.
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
