/*
 * Drives a WebChromeClientAdapter directly, as the kernel would, and checks what reaches the app's
 * WebChromeClient. One test gives a client that overrides progress, location and permission
 * callbacks and traces each through to its effect. The other two use a client that overrides
 * nothing, or no client at all, to check the adapter's own answers: a cancelled location dialog
 * and a denied permission request.
 */
package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.net.Uri;

import com.uc.webkit.impl.PermissionRequestDelegate;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.PermissionRequest;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 2.2: the kernel's chrome callbacks reach the app's WebChromeClient through the adapter. */
@RunWith(RobolectricTestRunner.class)
public class WebChromeClientAdapterTest {
    /**
     * One WebView is built per test instance on the Robolectric application, and every adapter
     * below wraps it, so the progress callback can check it gets the very same view back.
     */
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());

    @Test
    public void callbacksReachTheClientThatOverridesThem() {
        List<String> seen = new ArrayList<>();
        // Every override records what it saw or answers its callback at once, so all effects are
        // in place before the assertions run, with no looper to drain.
        WebChromeClient client = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                assertSame(webView, view);
                seen.add("progress " + newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants only the first resource asked for, so with VIDEO_CAPTURE and
                // AUDIO_CAPTURE requested only VIDEO_CAPTURE should end up granted.
                request.grant(new String[] {request.getResources()[0]});
            }
        };
        WebChromeClientAdapter adapter = new WebChromeClientAdapter(webView, client);

        adapter.onProgressChanged(40);
        // The callback lambda records the exact arguments the client passed to invoke: origin,
        // allow=true, retain=false.
        adapter.onGeolocationPermissionsShowPrompt("https://page.example",
                (origin, allow, retain) -> seen.add(origin + " allow=" + allow + " retain=" + retain));
        PermissionRequestDelegate request = new PermissionRequestDelegate(Uri.parse("https://page.example"),
                new String[] {"android.webkit.resource.VIDEO_CAPTURE", "android.webkit.resource.AUDIO_CAPTURE"});
        adapter.onPermissionRequest(request);

        // Progress comes first because it was reported first, and the location answer is the
        // client's own choice, passed through unchanged.
        assertEquals(List.of("progress 40", "https://page.example allow=true retain=false"), seen);
        assertArrayEquals(new String[] {"android.webkit.resource.VIDEO_CAPTURE"}, request.getGranted());
    }

    @Test
    public void locationPromptDismissedWithBackDeniesThePage() {
        // With the app's fine location permission granted, the adapter's default prompt is
        // expected to be an alert dialog, which getLatestAlertDialog then needs to find.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> seen = new ArrayList<>();
        new WebChromeClientAdapter(webView, new WebChromeClient()).onGeolocationPermissionsShowPrompt(
                "https://map.example", (origin, allow, retain) -> seen.add(origin + " allow=" + allow + " retain=" + retain));

        // Cancelling the dialog stands in for pressing back, and that must count as a denial
        // rather than leave the page with no answer.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Lets whatever the cancel posted to the main looper run before the recorded answers are
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("https://map.example allow=false retain=false"), seen);
    }

    @Test
    public void permissionRequestWithoutClientIsDenied() {
        PermissionRequestDelegate request = new PermissionRequestDelegate(Uri.parse("https://page.example"),
                new String[] {"android.webkit.resource.VIDEO_CAPTURE"});
        // With no client to ask, the request must still be settled: nothing is granted, so the
        // granted list is empty rather than holding the requested resource.
        new WebChromeClientAdapter(webView, null).onPermissionRequest(request);
        assertArrayEquals(new String[0], request.getGranted());
    }
}
