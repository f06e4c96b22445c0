/*
 * Routes the engine's ExtensionClient callbacks to the embedder-side objects: most go to the
 * UCClient set through setClient, history changes go to the back-forward listener, keyboard
 * requests go to the soft-keyboard listener, and script requests go to the InjectJSProvider. Each
 * callback reads its target field when it runs; when that target is unset, the callback does
 * nothing or returns a fixed default. Engine values are wrapped in SDK types such as
 * WebHistoryItemAdapter, SslErrorHandlerDelegate, RouteID and EmbedViewContainerImpl before they
 * are handed on. Client calls that take a WebView get it from the WebViewAdapter given at
 * construction. A GPU-process status callback can post a ReloadTask, which later calls back into
 * reloadView on the main thread.
 */
package com.uc.sdk_glue.extension;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.SslCallback;
import com.uc.sdk_glue.webkit.SslErrorHandlerDelegate;
import com.uc.sdk_glue.webkit.WebHistoryItemAdapter;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webkit.ExtensionClient;
import com.uc.webkit.PopupSession;
import com.uc.webkit.impl.NavigationEntry2;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IBackForwardListListener;
import com.uc.webview.export.extension.ISoftKeyboardListener;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Objects;

import org.chromium.base.KLogImpl;

public final class ClientAdapter extends ExtensionClient {
    private volatile IBackForwardListListener backForwardListener = null;
    /**
     * Volatile, so a client set on one thread is seen by engine callbacks that run on another
     * thread; setClient also synchronizes its write.
     */
    private volatile UCClient client;
    private UCExtension.InjectJSProvider injectJsProvider;
    /**
     * Bit mask tested against the requested type in getStringForId; only types whose bits overlap
     * it reach the provider.
     */
    private int injectJsType;
    private ISoftKeyboardListener softKeyboardListener;
    /**
     * Source of the WebView that getWebView passes into client callbacks.
     */
    private WebViewAdapter webViewRef;

    public ClientAdapter(WebViewAdapter webViewAdapter) {
        this.webViewRef = webViewAdapter;
    }

    /**
     * The provider and the mask are replaced together; with a null provider, getStringForId
     * returns the empty string for every type.
     */
    public final void setInjectJSProvider(UCExtension.InjectJSProvider injectJsProvider2, int injectJsType2) {
        KLogImpl.a(1, "U4_INJECT_JS", "ExtensionClientAdapter#setInjectJSProvider, type=" + injectJsType2 + ", jsProvider=" + (injectJsProvider2 != null ? Integer.valueOf(injectJsProvider2.hashCode()) : ""));
        this.injectJsProvider = injectJsProvider2;
        this.injectJsType = injectJsType2;
    }

    public final synchronized void setClient(UCClient client2) {
        this.client = client2;
    }

    @Override
    public final String getStringForId(int type, String url) {
        org.chromium.base.m0.b("ExtensionClientAdapter#getInjectJSContent, type=" + type + ", url=" + url);
        UCExtension.InjectJSProvider provider = this.injectJsProvider;
        // For example, with injectJsType 3, a request for type 2 gives 3 & 2 = 2 and asks the
        // provider, while a request for type 4 gives 0 and returns "".
        if (provider != null && (this.injectJsType & type) != 0) {
            String content = null;
            try {
                // A provider class built without getJS(int, String) throws AbstractMethodError
                // from this call, which leads to the reflective retry below.
                content = provider.getJS(type, url);
            } catch (AbstractMethodError e) {
                // Fall back to a provider that only implements getJS(int).
                try {
                    Class<?> classz = this.injectJsProvider.getClass();
                    Method method;
                    try {
                        // getMethod finds public methods, including inherited ones; the
                        // getDeclaredMethod retry also covers a method of any access declared on
                        // the provider's own class.
                        method = classz.getMethod("getJS", new Class[]{Integer.TYPE});
                    } catch (Throwable th) {
                        method = classz.getDeclaredMethod("getJS", new Class[]{Integer.TYPE});
                    }
                    content = (String) method.invoke(this.injectJsProvider, new Object[]{Integer.valueOf(type)});
                } catch (Throwable t) {
                    // When reflection fails, content stays null, so the caller gets null here
                    // instead of the empty string returned when no provider applies.
                    KLogImpl.a(3, "U4_INJECT_JS", "getJS reflection failed:" + Log.getStackTraceString(t));
                }
            }
            org.chromium.base.m0.b("ExtensionClientAdapter#getInjectJSContent, size=" + (content != null ? content.length() : -1));
            return content;
        }
        return "";
    }

    public final void setBackForwardListener(IBackForwardListListener backForwardListener2) {
        this.backForwardListener = backForwardListener2;
    }

    @Override
    public final void onUrlChanged(String url) {
        if (this.client != null) {
            this.client.onFirstLayoutFinished(false, url);
        }
    }

    @Override
    public final void onDestroy() {
        if (this.client != null) {
            this.client.onFirstWebkitDraw();
        }
    }

    @Override
    public final void onSettingsChanged(NavigationEntry2 navigationEntry2) {
        // A new WebHistoryItemAdapter is built on each call, so the listener never receives a
        // shared item.
        if (this.backForwardListener != null) {
            WebHistoryItemAdapter item = new WebHistoryItemAdapter(navigationEntry2);
            this.backForwardListener.onNewHistoryItem(item);
        }
    }

    @Override
    public final void onSettingsChangedWithFlag(NavigationEntry2 navigationEntry2, int flag) {
        if (this.backForwardListener != null) {
            WebHistoryItemAdapter item = new WebHistoryItemAdapter(navigationEntry2);
            // The flag reaches the listener unchanged.
            this.backForwardListener.onIndexChanged(item, flag);
        }
    }

    @Override
    public final void onObjectEvent(int event, Object msg) {
        if (this.client != null) {
            this.client.onWebViewEvent(getWebView(), event, msg);
        }
    }

    @Override
    public final String getStringValue(String url) {
        if (this.client != null) {
            return this.client.getCachedFilePath(url);
        }
        return null;
    }

    @Override
    public final Object requestValue(int type, Object msg, ValueCallback callback) {
        if (this.client != null) {
            // The raw int type is mapped to a MediaMessageType; without a client, the caller
            // receives Boolean.FALSE.
            return this.client.onMediaMessage(getWebView(), UCClient.MediaMessageType.convert(type), msg, callback);
        }
        return Boolean.FALSE;
    }

    @Override
    public final String getStringWithDefault(String html, int status, String url) {
        if (this.client != null) {
            return this.client.populateErrorPage(getWebView(), html, status, url);
        }
        return null;
    }

    @Override
    public final String getStringForKey(String html, int code) {
        if (this.client != null) {
            return this.client.populateErrorPageForHttpStatusError(getWebView(), html, code);
        }
        return null;
    }

    @Override
    public final String getStringFromArrays(String command, String argsString, String[] argsArray) {
        // The no-client default here is the empty string, while getStringValue and the error-page
        // callbacks return null.
        if (this.client == null) {
            return "";
        }
        return this.client.onJsCommand(command, argsString, argsArray);
    }

    public final void setSoftKeyboardListener(ISoftKeyboardListener softKeyboardListener2) {
        this.softKeyboardListener = softKeyboardListener2;
    }

    @Override
    public final boolean tryHandleWithKey(String s, int i, ValueCallback callback) {
        if (this.softKeyboardListener != null) {
            return this.softKeyboardListener.displaySoftKeyboard(s, i, callback);
        }
        return false;
    }

    @Override
    public final boolean isActive() {
        // The returned value comes from hideSoftKeyboard, so with a listener set, this query also
        // hides the keyboard.
        if (this.softKeyboardListener != null) {
            return this.softKeyboardListener.hideSoftKeyboard();
        }
        return false;
    }

    @Override
    public final void onMapChanged(HashMap map) {
        if (this.client != null) {
            this.client.onPageUIControlParamsChanged(map);
        }
    }

    @Override
    public final void onTitleChanged(String keywords) {
        if (this.client != null) {
            // The incoming string is reported under the fixed key "keywords".
            this.client.onPageCustomInfo(getWebView(), "keywords", keywords);
        }
    }

    @Override
    public final boolean tryHandle(int method, ValueCallback value) {
        if (this.client == null) {
            return false;
        }
        return this.client.openColorChooser(method, false, value);
    }

    @Override
    public final void onInit() {
        if (this.client != null) {
            this.client.closeColorChooser();
        }
    }

    @Override
    public final PopupSession createSession(int tag, int x, int y, String url, String[] params, String[] matrix) {
        // The container is built even when client is null; it then has no embed view, so its
        // getView and getSnapshot return null.
        EmbedViewConfig config = new EmbedViewConfig(tag, x, y, url, params, matrix, true);
        return new EmbedViewContainerImpl(config, this.client);
    }

    @Override
    public final int getCount() {
        if (this.client != null) {
            return this.client.getTitlebarHeight();
        }
        return 0;
    }

    @Override
    public final void onRectChanged(int left, int top, int right, int bottom) {
        if (this.client != null) {
            this.client.onContentSizeChanged(getWebView(), left, top, right, bottom);
        }
    }

    @Override
    public final void onResume() {
        if (this.client != null) {
            this.client.onFirstVisuallyNonEmptyDraw();
        }
    }

    @Override
    public final void onSizeChanged(int left, int top) {
        if (this.client != null) {
            this.client.didOverscroll(left, top);
        }
    }

    @Override
    public final void onStatusChanged(int status) {
        if (this.client != null) {
            // When this check on the client's class passes, onGpuProcessGone is called and the
            // method returns, so no reload is scheduled.
            if (org.chromium.base.utils.e.a(UCClient.class, this.client.getClass(), "onGpuProcessGone", (Class[]) new Class[]{WebView.class, Integer.TYPE})) {
                try {
                    this.client.onGpuProcessGone(getWebView(), status);
                    return;
                } catch (Throwable error) {
                    Log.e("sdk_glue.ExtensionClientAdapter", "onGpuProcGone: client exception(" + this.client + ")", error);
                }
            } else {
                Objects.toString(this.client);
            }
        }
        // Bit 2 requests a reload; for example, status 3 gives 3 & 2 = 2 and schedules it, while
        // status 1 gives 0 and does not.
        if ((status & 2) != 0) {
            // The main-looper Handler runs the reload on the UI thread 200 ms later, whatever
            // thread delivered the status.
            new Handler(Looper.getMainLooper()).postDelayed(new ReloadTask(this, status), 200);
        }
    }

    final void reloadView() {
        WebView webView = getWebView();
        // The view may have been destroyed during the delay, so a null or destroyed view is
        // skipped.
        if (webView != null && !webView.isDestroied()) {
            webView.reload();
        }
    }

    @Override
    public final void rejectRequest(int requestId, String pageUrl, String frameUrl, String fieldName, ValueCallback callback) {
        if (this.client != null) {
            this.client.onSaveFormDataPrompt(requestId, pageUrl, frameUrl, fieldName, callback);
        }
    }

    @Override
    public final void onCountResult(String[] fields, String[] frames, ValueCallback callback) {
        if (this.client != null) {
            this.client.onFillFormDataPrompt(fields, frames, callback);
        }
    }

    @Override
    public final void onLoadUrl(String url) {
        if (this.client != null) {
            this.client.onPageStartedEx(getWebView(), url);
        }
    }

    @Override
    public final void onPairEvent(String frameUrl, String mainFrameUrl, int roundId) {
        if (this.client != null) {
            this.client.onDidBlockNavigation(frameUrl, mainFrameUrl, roundId);
        }
    }

    @Override
    public final void handleSslError(SslCallback callback, SslError error) {
        if (this.client == null) {
            // Without a client, the SSL error is resolved by cancelling, so the callback is
            // answered in both branches.
            callback.cancel();
        } else {
            this.client.onReceivedSubResourceSslError(getWebView(), new SslErrorHandlerDelegate(callback), error);
        }
    }

    @Override
    public final void onLayout(int currentHostId, int parentHostId) {
        if (this.client != null) {
            // The two host ids become a RouteID whose getID is "current.parent"; for example, 7
            // and 2 give "7.2".
            this.client.onRenderFrameCreated(new RouteID(currentHostId, parentHostId));
        }
    }

    @Override
    public final void onScrollChanged(int currentHostId, int parentHostId) {
        if (this.client != null) {
            this.client.onRenderFrameDeleted(new RouteID(currentHostId, parentHostId));
        }
    }

    private WebView getWebView() {
        // The override object is passed as-is; only reloadView checks it for null.
        return (WebView) this.webViewRef.getOverrideObject();
    }
}
