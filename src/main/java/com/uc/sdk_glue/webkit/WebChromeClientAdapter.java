/*
 * Adapts the core engine's chrome-client callbacks to the app's WebChromeClient for one SDK
 * WebView. Most callbacks pass through to the app client, using the SDK WebView in place of the
 * core view and wrapping core objects such as JS results, file-chooser params and custom-view
 * callbacks in SDK types. New windows use a message handshake with NewWindowHandler. Geolocation
 * and media permission requests go to the app client when an e.a check on its class passes;
 * otherwise they fall back to GeolocationPermissionHandler and MediaPermissionHandler, which are
 * created lazily. Pending media requests are tracked so that a later cancellation reaches the same
 * adapter object the app received.
 */
package com.uc.sdk_glue.webkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.CoreChromeClient;
import com.uc.aosp.android.webkit.CoreCustomViewCallback;
import com.uc.aosp.android.webkit.CoreFileChooserParams;
import com.uc.aosp.android.webkit.CoreGeolocationCallback;
import com.uc.aosp.android.webkit.CoreJsResult;
import com.uc.webkit.impl.PermissionRequestDelegate;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.PermissionRequest;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

@SuppressLint("HandlerLeak")
public class WebChromeClientAdapter extends CoreChromeClient {
    /**
     * Receives the app's reply to onCreateWindow and completes the engine's new-window message.
     */
    private final Handler handler = new NewWindowHandler();
    private WebView webView;
    /**
     * Only the geolocation, permission and console paths test this for null, so it must be
     * non-null whenever any other callback runs.
     */
    private volatile WebChromeClient chromeClient;

    GeolocationPermissionHandler geolocationHandler;
    private MediaPermissionHandler permissionHandler;
    /**
     * Maps each core delegate to a weak reference to the adapter given out for it. The weak keys
     * and weak values let both be dropped once nothing else holds them.
     */
    private WeakHashMap pendingRequests;

    public final WebChromeClient getChromeClient() {
        return this.chromeClient;
    }

    public WebChromeClientAdapter(WebView webView, WebChromeClient chromeClient) {
        this.webView = webView;
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onProgressChanged(int newProgress) {
        this.chromeClient.onProgressChanged(this.webView, newProgress);
    }

    @Override
    public final void onReceivedTitle(String title) {
        this.chromeClient.onReceivedTitle(this.webView, title);
    }

    @Override
    public final void onReceivedIcon(Bitmap bitmap) {
        this.chromeClient.onReceivedIcon(this.webView, bitmap);
    }

    @Override
    public final void onReceivedTouchIconUrl(String url, boolean precomposed) {
        this.chromeClient.onReceivedTouchIconUrl(this.webView, url, precomposed);
    }

    @Override
    @Reflection
    public void onShowCustomView(View view, CoreCustomViewCallback callback) {
        // A null core callback stays null; otherwise the app receives a lambda that calls
        // onCustomViewHidden on the core callback.
        this.chromeClient.onShowCustomView(view, callback == null ? null : () -> {
            callback.onCustomViewHidden();
        });
    }

    @Override
    @Reflection
    public void onHideCustomView() {
        this.chromeClient.onHideCustomView();
    }

    @Override
    public final boolean onCreateWindow(boolean isDialog, boolean isUserGesture, Message message) {
        // Copies the engine's message, makes the copy's obj an empty SDK transport and its target
        // the local handler, and stores the original under "resultMsg" for NewWindowHandler to
        // read back. This adapter never sends either message itself; the engine's message is sent
        // only when the app sends the copy back.
        WebView.WebViewTransport webViewTransport = this.webView.new WebViewTransport();
        Message transportMessage = Message.obtain(message);
        transportMessage.obj = webViewTransport;
        transportMessage.setTarget(this.handler);
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultMsg", message);
        transportMessage.setData(bundle);
        return this.chromeClient.onCreateWindow(this.webView, isDialog, isUserGesture, transportMessage);
    }

    @Override
    public final void onRequestFocus() {
        this.chromeClient.onRequestFocus(this.webView);
    }

    @Override
    public final void onCloseWindow() {
        this.chromeClient.onCloseWindow(this.webView);
    }

    @Override
    public final boolean onJsAlert(String url, String message, CoreJsResult result) {
        return this.chromeClient.onJsAlert(this.webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final boolean onJsConfirm(String url, String message, CoreJsResult result) {
        return this.chromeClient.onJsConfirm(this.webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final boolean onJsPrompt(String url, String message, String defaultValue, CoreJsResult result) {
        return this.chromeClient.onJsPrompt(this.webView, url, message, defaultValue, new JsPromptResultAdapter(result));
    }

    @Override
    public final boolean onJsBeforeUnload(String url, String message, CoreJsResult result) {
        return this.chromeClient.onJsBeforeUnload(this.webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, CoreGeolocationCallback callback) {
        // If e.a, given WebChromeClient, the client's class and this method's signature, returns
        // true, the prompt goes to the app client wrapped in GeolocationCallbackAdapter. A false
        // result or a null client uses the built-in dialog instead.
        if (this.chromeClient != null && org.chromium.base.utils.e.a(
                WebChromeClient.class,
                this.chromeClient.getClass(),
                "onGeolocationPermissionsShowPrompt",
                new Class[] {String.class, GeolocationPermissions.Callback.class})) {
            this.chromeClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackAdapter(callback));
            return;
        }
        // The fallback handler is created once and uses the WebView's context for its dialogs.
        if (this.geolocationHandler == null) {
            this.geolocationHandler = new GeolocationPermissionHandler(this.webView.getContext());
        }
        this.geolocationHandler.requestPermission(origin, callback);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        this.chromeClient.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onPermissionRequest(PermissionRequestDelegate permissionRequestDelegate) {
        // With no app client the request is denied at once and is not tracked.
        if (this.chromeClient == null) {
            permissionRequestDelegate.deny();
            return;
        }
        if (this.pendingRequests == null) {
            this.pendingRequests = new WeakHashMap();
        }
        PermissionRequestAdapter permissionRequestAdapter = new PermissionRequestAdapter(permissionRequestDelegate);
        // Tracked before dispatch so that a cancellation that arrives while the app or the dialog
        // is still deciding can find this adapter.
        this.pendingRequests.put(permissionRequestDelegate, new WeakReference(permissionRequestAdapter));
        // Uses the same e.a check as geolocation, for onPermissionRequest; if it fails, the
        // built-in media dialog handles the request.
        if (org.chromium.base.utils.e.a(
                WebChromeClient.class,
                this.chromeClient.getClass(),
                "onPermissionRequest",
                new Class[] {PermissionRequest.class})) {
            this.chromeClient.onPermissionRequest(permissionRequestAdapter);
            return;
        }
        if (this.permissionHandler == null) {
            this.permissionHandler = new MediaPermissionHandler(this.webView.getContext());
        }
        this.permissionHandler.requestPermission(permissionRequestAdapter);
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequestDelegate permissionRequestDelegate) {
        // A cancellation reaches the app client only when the delegate is still tracked, its
        // adapter is still reachable and the e.a check for onPermissionRequestCanceled passes; in
        // every other case nothing happens.
        if (this.chromeClient != null && this.pendingRequests != null) {
            WeakReference weakReference = (WeakReference)this.pendingRequests.get(permissionRequestDelegate);
            if (weakReference != null) {
                PermissionRequestAdapter permissionRequestAdapter = (PermissionRequestAdapter)weakReference.get();
                if (permissionRequestAdapter != null
                        && org.chromium.base.utils.e.a(
                                WebChromeClient.class,
                                this.chromeClient.getClass(),
                                "onPermissionRequestCanceled",
                                new Class[] {PermissionRequest.class})) {
                    this.chromeClient.onPermissionRequestCanceled(permissionRequestAdapter);
                    return;
                }
            }
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A null client means the console message is reported as not handled.
        return this.chromeClient != null && this.chromeClient.onConsoleMessage(consoleMessage);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return this.chromeClient.getDefaultVideoPoster();
    }

    @Override
    public final void getVisitedHistory(ValueCallback valueCallback) {
        this.chromeClient.getVisitedHistory(valueCallback);
    }

    @Override
    public final boolean onShowFileChooser(ValueCallback valueCallback, CoreFileChooserParams params) {
        return this.chromeClient.onShowFileChooser(this.webView, valueCallback, new FileChooserParamsAdapter(params));
    }
}
