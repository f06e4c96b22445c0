package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HitTestData;
import com.uc.aosp.android.webkit.UrlChecker;
import com.uc.aosp.android.webkit.WebViewBase;
import com.uc.sdk_glue.extension.ClientAdapter;
import com.uc.sdk_glue.extension.SnapshotDispatcher;
import com.uc.sdk_glue.extension.StartupController;
import com.uc.sdk_glue.extension.WebViewRegistry;
import com.uc.webkit.impl.HistoryList;
import com.uc.webkit.impl.MessagePortWrapper;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.IBackForwardListListener;
import com.uc.webview.export.extension.ISoftKeyboardListener;
import com.uc.webview.export.extension.OnSoftKeyboardListener;
import com.uc.webview.export.extension.PrerenderHandler;
import com.uc.webview.export.extension.TextSelectionExtension;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.internal.interfaces.IImageInfoListener;
import com.uc.webview.internal.interfaces.IPrerenderHandler;
import com.uc.webview.internal.interfaces.ISnapshotRequestResult;
import com.uc.webview.internal.interfaces.ITopControlsListener;
import com.uc.webview.internal.interfaces.IWebSettingsExtension;
import com.uc.webview.internal.interfaces.IWebView;
import com.uc.webview.internal.interfaces.IWebViewExtension;
import com.uc.webview.internal.interfaces.IWebViewOverride;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.chromium.base.timing.PageLoadTimingKeys$Helper;

/**
 * Both interfaces are implemented by this one object, and getExtension and getPrerenderHandler
 * return this, so callers that reach the extension or prerender handler keep talking to the same
 * adapter and the same mWebViewImpl.
 */
public final class WebViewAdapter implements IWebView, IWebViewExtension {
    /**
     * Static, so a single handler is shared by every adapter in the process; it stays null until
     * the first getHandler call creates it.
     */
    private static Handler sHandler;
    /**
     * Static and false until the first constructor reaches its end, so only the first completed
     * construction brackets itself with beginStage4/endStage4. If building AdapterWebView throws,
     * the flag stays false and the next construction calls beginStage4 again.
     */
    private static boolean startupDone = false;
    // Prefixes of URLs that must not get an "http://" scheme prepended.
    private static final String[] NON_HTTP_PREFIXES = {"javascript:", "data:", "ext:", "content:", "local:", "about:", "mailto:"};

    /**
     * Assigned once in the constructor and never replaced; every forwarding method dereferences
     * it, so nothing here works before construction has finished.
     */
    private AdapterWebView mWebViewImpl = null;
    /**
     * Created lazily by whichever of getSettingsExtension or getSettingsInner runs first; both
     * then hand out views of this same instance, so settings changed through one are seen by the
     * other.
     */
    WebSettingsAdapter mSettingsAdapter = null;
    /**
     * Read at the moment setWebChromeClient or setWebViewClient wraps a client and cast to WebView
     * there, so the override object must be set first for the adapters to receive it rather than
     * null.
     */
    IWebViewOverride mOverrideObject = null;
    /**
     * Stays null until the first setClient call; until then setSoftKeyboardListener,
     * setInjectJSProvider and setBackForwardListListener silently drop their arguments.
     */
    private ClientAdapter mExtensionClient = null;
    /**
     * Created on the first six-argument requestSnapshot call and reused for later ones, always
     * bound to mWebViewImpl.
     */
    private SnapshotDispatcher mSnapshotRequester = null;
    /**
     * Kept so getWebChromeClient can hand back the caller's original client; a null argument to
     * setWebChromeClient leaves the previous adapter in place.
     */
    private WebChromeClientAdapter mChromeClientAdapter = null;
    /**
     * Written only by setTopControlsListener; package-visible so other classes in this package can
     * reach the listener.
     */
    ITopControlsListener mTopControlsListener = null;

    /**
     * Elapsed construction time is the difference between this timestamp and the one taken just
     * before the closing m0.a call, so registration and the f0.b call are included in the reported
     * cost.
     */
    public WebViewAdapter(Context context, AttributeSet attrs, Map options) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!startupDone) {
            StartupController.getInstance().beginStage4();
        }
        org.chromium.base.f0.b("begin create WebView: adapter: " + hashCode());
        // The view is built inside try-with-resources, so the scope's close runs even when the
        // AdapterWebView constructor throws, and the exception then propagates with the registry
        // untouched.
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.c(70209870)) {
            mWebViewImpl = new AdapterWebView(this, context, attrs, options);
        }
        // Registration happens only after mWebViewImpl exists, because the registry receives this
        // adapter and any later lookup through it expects a live view.
        WebViewRegistry.getInstance().registerWebView(this);
        org.chromium.base.f0.b("end create WebView: adapter: " + hashCode() + ", WebView: " + mWebViewImpl.hashCode());
        org.chromium.base.m0.a("WebViewAdapter.constructor, cost:" + (System.currentTimeMillis() - currentTimeMillis)
                + ", this:" + this + ", mWebViewImpl:" + mWebViewImpl);
        // The flag flips before endStage4, so exactly one begin/end pair is issued once any
        // construction completes.
        if (!startupDone) {
            startupDone = true;
            StartupController.getInstance().endStage4();
        }
    }

    /**
     * Bound to the main looper, so messages posted through it run on the main thread whatever
     * thread first calls this.
     */
    static Handler getHandler() {
        if (sHandler == null) {
            sHandler = new MainHandler(Looper.getMainLooper());
        }
        return sHandler;
    }

    @Override
    public final View getView() {
        return mWebViewImpl;
    }

    public final AdapterWebView getWebViewImpl() {
        return mWebViewImpl;
    }

    @Override
    public final void setOverrideObject(IWebViewOverride overrideObject) {
        this.mOverrideObject = overrideObject;
    }

    @Override
    public final IWebViewOverride getOverrideObject() {
        return this.mOverrideObject;
    }

    /**
     * A null client is ignored rather than clearing the current one, so the previously installed
     * adapter keeps receiving callbacks and getWebChromeClient still returns the old client.
     */
    @Override
    public final void setWebChromeClient(WebChromeClient webChromeClient) {
        if (webChromeClient != null) {
            this.mChromeClientAdapter = new WebChromeClientAdapter((WebView) this.mOverrideObject, webChromeClient);
            this.mWebViewImpl.setWebChromeClient(this.mChromeClientAdapter);
        }
    }

    /**
     * As with the chrome client, null leaves the current client installed; no reference is kept
     * here, so there is no matching getter.
     */
    @Override
    public final void setWebViewClient(WebViewClient webViewClient) {
        if (webViewClient != null) {
            this.mWebViewImpl.setWebViewClient(new WebViewClientAdapter((WebView) this.mOverrideObject, webViewClient));
        }
    }

    @Override
    public final void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
        this.mWebViewImpl.postVisualStateCallback(requestId, new VisualStateCallbackAdapter(callback));
    }

    /**
     * Teardown order: the impl's hash code is captured first so the later comparison still uses
     * the destroyed view's value, and the adapter is unregistered before the view is destroyed so
     * the registry never lists an adapter whose view is gone.
     */
    @Override
    public final void destroy() {
        org.chromium.base.m0.a("WebViewAdapter.destroy, this:" + this);
        org.chromium.base.f0.b("destroy WebView: adapter: " + hashCode() + ", WebView: " + mWebViewImpl.hashCode());
        int hashCode = mWebViewImpl.hashCode();
        WebViewRegistry.getInstance().unregisterWebView(this);
        mWebViewImpl.destroy();
        // Only when f0.a() returns the hash code of the view just destroyed does the registry run
        // dumpVisibleUrl(false); for any other view nothing more happens.
        if (hashCode == org.chromium.base.f0.a()) {
            WebViewRegistry.getInstance().dumpVisibleUrl(false);
        }
    }

    /**
     * The super* methods reach the impl's base-class behaviour, letting an override object that
     * has replaced a method still invoke the default implementation through this adapter.
     */
    @Override
    public final void superComputeScroll() {
        mWebViewImpl.superComputeScroll();
    }

    @Override
    public final void superOnConfigurationChanged(Configuration configuration) {
        mWebViewImpl.superOnConfigurationChanged(configuration);
    }

    @Override
    public final void superOnVisibilityChanged(View changedView, int visibility) {
        mWebViewImpl.superOnVisibilityChanged(changedView, visibility);
    }

    @Override
    public final void superOnScrollChanged(int left, int top, int oldLeft, int oldTop) {
        mWebViewImpl.superOnScrollChanged(left, top, oldLeft, oldTop);
    }

    @Override
    public final boolean superDispatchTouchEvent(MotionEvent motionEvent) {
        return mWebViewImpl.superDispatchTouchEvent(motionEvent);
    }

    @Override
    public final void superDraw(Canvas canvas) {
        mWebViewImpl.superDraw(canvas);
    }

    @Override
    public final void superDestroy() {
        mWebViewImpl.superDestroy();
    }

    @Override
    public final void superSetVisibility(int visibility) {
        mWebViewImpl.superSetVisibility(visibility);
    }

    @Override
    public final void superRequestLayout() {
        mWebViewImpl.superRequestLayout();
    }

    @Override
    public final boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return mWebViewImpl.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final float getScale() {
        return mWebViewImpl.getScale();
    }

    @Override
    public final boolean pageDown(boolean bottom) {
        return mWebViewImpl.pageDown(bottom);
    }

    @Override
    public final boolean pageUp(boolean top) {
        return mWebViewImpl.pageUp(top);
    }

    @Override
    public final void pauseTimers() {
        mWebViewImpl.pauseTimers();
    }

    @Override
    public final void resumeTimers() {
        mWebViewImpl.resumeTimers();
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        this.mWebViewImpl.postUrl(url, postData);
    }

    @Override
    public final void reload() {
        org.chromium.base.m0.a("WebViewAdapter.reload, this:" + this);
        mWebViewImpl.reload();
    }

    /**
     * Lazily builds the shared settings adapter from the impl's settings and returns its extension
     * interface; repeated calls return the extension of the same adapter.
     */
    @Override
    public final IWebSettingsExtension getSettingsExtension() {
        if (mSettingsAdapter == null) {
            mSettingsAdapter = new WebSettingsAdapter(mWebViewImpl.getSettingsImpl());
        }
        return mSettingsAdapter.getExtension();
    }

    /**
     * Shares the lazily created adapter with getSettingsExtension, so this returns the same object
     * whichever getter ran first.
     */
    @Override
    public final WebSettings getSettingsInner() {
        if (mSettingsAdapter == null) {
            mSettingsAdapter = new WebSettingsAdapter(mWebViewImpl.getSettingsImpl());
        }
        return mSettingsAdapter;
    }

    @Override
    public final void loadUrl(String url) {
        mWebViewImpl.loadUrl(normalizeUrl("loadUrl", url, null));
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The normalized string is not used here: baseUrl reaches the impl exactly as given. The
        // call still runs normalizeUrl's reporting, reportLongWait and
        // StartupController.onLoadUrl.
        normalizeUrl("loadDataWithBaseURL", baseUrl, data);
        this.mWebViewImpl.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        // With a null url, normalizeUrl leaves hasScheme true and uses data as the text it
        // reports, truncated beyond 256 characters.
        normalizeUrl("loadData", null, data);
        this.mWebViewImpl.loadData(data, mimeType, encoding);
    }

    @Override
    public final void loadRequest(String url, String method, Map additionalHttpHeaders, Map cspRequestsMapping, Map logExtras, byte[] postData) {
        // Callers must pass a non-null URL that is not a "javascript:" URL; the assertion only
        // fires when Java assertions are enabled, so otherwise such input reaches normalizeUrl
        // unchecked.
        assert url != null && !url.startsWith("javascript:");
        if (additionalHttpHeaders == null) {
            // A null header map is replaced with a fresh one; a non-null map is used as is, so the
            // caller's own map receives the CSP entry added below.
            additionalHttpHeaders = new HashMap<>();
        }
        String cspMapping;
        if (cspRequestsMapping == null) {
            cspMapping = null;
        } else {
            // Each entry is written as key, "^^", value, "^^" in the map's iteration order, so
            // {a=b, c=d} becomes "a^^b^^c^^d^^". An empty map yields "", which is still non-null
            // and is therefore added as an empty header value.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>) cspRequestsMapping.entrySet()) {
                sb.append((String) entry.getKey());
                sb.append("^^");
                sb.append((String) entry.getValue());
                sb.append("^^");
            }
            cspMapping = sb.toString();
        }
        if (cspMapping != null) {
            // The header name comes from PageLoadTimingKeys$Helper.key(42502312) and is added only
            // when a CSP mapping was supplied.
            additionalHttpHeaders.put(PageLoadTimingKeys$Helper.key(42502312), cspMapping);
        }
        // Loads through the header-taking loadUrl, so the merged headers and the normalized URL
        // travel together.
        this.mWebViewImpl.loadUrl(normalizeUrl("loadRequest", url, null), additionalHttpHeaders);
    }

    @Override
    public final void invokeZoomPicker() {
        mWebViewImpl.invokeZoomPicker();
    }

    @Override
    public final void goForward() {
        org.chromium.base.m0.a("WebViewAdapter.goForward, this:" + this);
        mWebViewImpl.goForward();
    }

    @Override
    public final void goBackOrForward(int steps) {
        org.chromium.base.m0.a("WebViewAdapter.goBackOrForward, this:" + this + ", steps:" + steps);
        this.mWebViewImpl.goBackOrForward(steps);
    }

    @Override
    public final void goBack() {
        org.chromium.base.m0.a("WebViewAdapter.goBack, this:" + this);
        mWebViewImpl.goBack();
    }

    @Override
    public final String getUrl() {
        return mWebViewImpl.getUrl();
    }

    @Override
    public final String getTitle() {
        return mWebViewImpl.getTitle();
    }

    @Override
    public final int getProgress() {
        return mWebViewImpl.getProgress();
    }

    @Override
    public final String getOriginalUrl() {
        return mWebViewImpl.getOriginalUrl();
    }

    @Override
    public final String[] getHttpAuthUsernamePassword(String host, String realm) {
        return mWebViewImpl.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public final Bitmap getFavicon() {
        return mWebViewImpl.getFavicon();
    }

    @Override
    public final int getContentHeight() {
        return mWebViewImpl.getContentHeight();
    }

    @Override
    public final SslCertificate getCertificate() {
        return mWebViewImpl.getCertificate();
    }

    @Override
    public final void flingScroll(int vx, int vy) {
        mWebViewImpl.flingScroll(vx, vy);
    }

    @Override
    public final void findNext(boolean forward) {
        mWebViewImpl.findNext(forward);
    }

    @Override
    public final void documentHasImages(Message response) {
        mWebViewImpl.documentHasImages(response);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return mWebViewImpl.dispatchKeyEvent(event);
    }

    @Override
    public final void clearSslPreferences() {
        mWebViewImpl.clearSslPreferences();
    }

    @Override
    public final void clearMatches() {
        mWebViewImpl.clearMatches();
    }

    @Override
    public final void clearHistory() {
        mWebViewImpl.clearHistory();
    }

    @Override
    public final void clearFormData() {
        mWebViewImpl.clearFormData();
    }

    @Override
    public final void clearCache(boolean includeDiskFiles) {
        org.chromium.base.m0.a("WebViewAdapter.clearCache, this:" + this);
        this.mWebViewImpl.clearCache(includeDiskFiles);
    }

    @Override
    public final Picture capturePicture() {
        org.chromium.base.m0.a("WebViewAdapter.capturePicture, this:" + this);
        return mWebViewImpl.capturePicture();
    }

    @Override
    public final boolean canGoForward() {
        return mWebViewImpl.canGoForward();
    }

    @Override
    public final boolean canGoBackOrForward(int steps) {
        return mWebViewImpl.canGoBackOrForward(steps);
    }

    @Override
    public final boolean canGoBack() {
        return mWebViewImpl.canGoBack();
    }

    @Override
    public final void addJavascriptInterface(Object object, String name) {
        // The message includes the settings' export hash code next to the adapter, so entries can
        // be matched to the exported WebView that owns this adapter.
        org.chromium.base.m0.a("WebViewAdapter.addJavascriptInterface, this:" + this + " ExportWebViewHashCode:" + mWebViewImpl.getSettingsImpl().getExportWebViewHashCode() + ", interfaceName:" + name + ", obj: " + object);
        mWebViewImpl.addJavascriptInterface(object, name);
    }

    @Override
    public final void removeJavascriptInterface(String name) {
        org.chromium.base.m0.a("WebViewAdapter.removeJavascriptInterface, this:" + this + ", interfaceName:" + name);
        this.mWebViewImpl.removeJavascriptInterface(name);
    }

    /**
     * Each MessagePortWrapper is wrapped one-to-one, keeping the array length and order; the
     * result is returned as Object to fit the interface's signature.
     */
    @Override
    public final Object createWebMessageChannelInner() {
        MessagePortWrapper[] p = this.mWebViewImpl.createWebMessageChannel();
        WebMessagePortAdapter[] webMessagePortAdapterArr = new WebMessagePortAdapter[p.length];
        for (int i = 0; i < p.length; i++) {
            webMessagePortAdapterArr[i] = new WebMessagePortAdapter(p[i]);
        }
        return webMessagePortAdapterArr;
    }

    @Override
    public final void postWebMessageInner(WebMessage message, Uri targetOrigin) {
        this.mWebViewImpl.postWebMessage(new WebMessageAdapter(message), targetOrigin);
    }

    /**
     * Has effect only after setClient has created mExtensionClient; earlier calls are dropped.
     */
    @Override
    public final void setSoftKeyboardListener(ISoftKeyboardListener listener) {
        if (this.mExtensionClient != null) {
            this.mExtensionClient.setSoftKeyboardListener(listener);
        }
    }

    @Override
    public final void setSoftKeyboardListener(OnSoftKeyboardListener listener) {
        // Wraps the listener and delegates to the ISoftKeyboardListener overload, so the same
        // setClient precondition applies.
        setSoftKeyboardListener(new SoftKeyboardListenerAdapter(listener));
    }

    @Override
    public final void setHorizontalScrollBarEnabled(boolean enable) {
        mWebViewImpl.setHorizontalScrollBarEnabled(enable);
    }

    @Override
    public final void setVerticalScrollBarEnabled(boolean enabled) {
        mWebViewImpl.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public final void loadUrl(String url, Map extraHeaders) {
        // The method tag passed to normalizeUrl is "loadUrlWihtHeaders" as written, and it appears
        // verbatim in what normalizeUrl reports.
        this.mWebViewImpl.loadUrl(normalizeUrl("loadUrlWihtHeaders", url, null), extraHeaders);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return this.mWebViewImpl.onCreateInputConnection(outAttrs);
    }

    @Override
    public final void requestImageRef(Message msg) {
        mWebViewImpl.requestImageRef(msg);
    }

    @Override
    public final void requestFocusNodeHref(Message hrefMsg) {
        mWebViewImpl.requestFocusNodeHref(hrefMsg);
    }

    @Override
    public final void setBackgroundColor(int color) {
        org.chromium.base.m0.a("WebViewAdapter.setBackgroundColor, this:" + this + ", color:" + color);
        mWebViewImpl.setBackgroundColor(color);
    }

    @Override
    public final void setDownloadListener(DownloadListener listener) {
        // The listener is wrapped unconditionally, unlike the chrome and view client setters,
        // which skip null.
        this.mWebViewImpl.setDownloadListener(new DownloadListenerAdapter(listener));
    }

    @Override
    public final void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        mWebViewImpl.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public final void setInitialScale(int scaleInPercent) {
        mWebViewImpl.setInitialScale(scaleInPercent);
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams params) {
        mWebViewImpl.setLayoutParams(params);
    }

    @Override
    public final void setNetworkAvailable(boolean networkUp) {
        mWebViewImpl.setNetworkAvailable(networkUp);
    }

    @Override
    public final void setScrollBarStyle(int style) {
        mWebViewImpl.setScrollBarStyle(style);
    }

    @Override
    public final void setVerticalScrollbarOverlay(boolean b) {
        // Intentionally a no-op.
    }

    @Override
    public final void saveWebArchive(String filename) {
        mWebViewImpl.saveWebArchive(filename);
    }

    @Override
    public final void saveWebArchive(String basename, boolean autoname, ValueCallback callback) {
        mWebViewImpl.saveWebArchive(basename, autoname, callback);
    }

    @Override
    public final void stopLoading() {
        org.chromium.base.m0.a("WebViewAdapter.stopLoading, this:" + this);
        mWebViewImpl.stopLoading();
    }

    @Override
    public final boolean zoomIn() {
        return mWebViewImpl.zoomIn();
    }

    @Override
    public final boolean zoomOut() {
        return mWebViewImpl.zoomOut();
    }

    @Override
    public final boolean getCurrentPageSnapshot(Rect rcIn, Rect rcOut, Bitmap bitmap, boolean vsync, int snapFlags) {
        // Only the bitmap reaches the impl; rcIn, rcOut, vsync and snapFlags are not forwarded.
        return this.mWebViewImpl.getCurrentPageSnapshot(bitmap);
    }

    @Override
    public final WebChromeClient getWebChromeClient() {
        // Returns the caller's own client unwrapped from its adapter, or null if no non-null
        // client has ever been set.
        if (this.mChromeClientAdapter != null) {
            return this.mChromeClientAdapter.getWebChromeClient();
        }
        return null;
    }

    @Override
    public final void setClient(UCClient client) {
        // A null client is replaced with a default UCClient, so the extension client always has a
        // non-null client to call.
        if (client == null) {
            client = new UCClient();
        }
        // The ClientAdapter is created once and reused; later setClient calls only swap its
        // client, but the impl is handed the adapter again each time.
        if (mExtensionClient == null) {
            mExtensionClient = new ClientAdapter(this);
        }
        this.mExtensionClient.setClient(client);
        mWebViewImpl.setExtensionClient(mExtensionClient);
    }

    @Override
    public final void setInjectJSProvider(UCExtension.InjectJSProvider provider, int injectJSProviderType) {
        // Silently does nothing until setClient has created the extension client.
        if (mExtensionClient != null) {
            mExtensionClient.setInjectJSProvider(provider, injectJSProviderType);
        }
    }

    @Override
    public final void setFindListener(WebView.FindListener listener) {
        mWebViewImpl.setFindListener(new FindListenerAdapter(listener));
    }

    @Override
    public final IWebView.IHitTestResult getHitTestResultInner() {
        HitTestData z = mWebViewImpl.getHitTestResult();
        // The impl returns null when there is no hit data, and that null is passed through instead
        // of an empty result.
        return z != null ? new HitTestResultAdapter(this, z) : null;
    }

    @Override
    public final WebBackForwardList copyBackForwardListInner() {
        // Always wraps whatever the impl returns; unlike restoreStateInner, there is no null
        // check.
        return new BackForwardListAdapter(mWebViewImpl.copyBackForwardList());
    }

    @Override
    public final WebBackForwardList restoreStateInner(Bundle bundle) {
        // A null history from the impl, for example when the bundle could not be restored, yields
        // null instead of an empty list.
        HistoryList a = mWebViewImpl.restoreState(bundle);
        return a == null ? null : new BackForwardListAdapter(a);
    }

    @Override
    public final WebBackForwardList saveStateInner(Bundle bundle) {
        return new BackForwardListAdapter(mWebViewImpl.saveState(bundle));
    }

    @Override
    public final void onPause() {
        org.chromium.base.m0.a("WebViewAdapter.onPause, this:" + this);
        mWebViewImpl.onPause();
    }

    @Override
    public final void onResume() {
        org.chromium.base.m0.a("WebViewAdapter.onResume, this:" + this);
        mWebViewImpl.onResume();
    }

    @Override
    public final void setLayerType(int layerType, Paint paint) {
        org.chromium.base.m0.a("WebViewAdapter.setLayerType, this:" + this + ", layerType:" + layerType);
        mWebViewImpl.setLayerType(layerType, paint);
    }

    @Override
    public final void findAllAsync(String find) {
        mWebViewImpl.findAllAsync(find);
    }

    @Override
    public final void setOnLongClickListener(View.OnLongClickListener l) {
        mWebViewImpl.setOnLongClickListener(l);
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback resultCallback) {
        mWebViewImpl.evaluateJavascript(script, resultCallback);
    }

    @Override
    public final void setOverScrollMode(int mode) {
        mWebViewImpl.setOverScrollMode(mode);
    }

    @Override
    public final boolean isHorizontalScrollBarEnabled() {
        return mWebViewImpl.isHorizontalScrollBarEnabled();
    }

    @Override
    public final boolean isVerticalScrollBarEnabled() {
        return mWebViewImpl.isVerticalScrollBarEnabled();
    }

    @Override
    public final void setOnTouchListener(View.OnTouchListener l) {
        mWebViewImpl.setOnTouchListener(l);
    }

    @Override
    public final void setOnKeyListener(View.OnKeyListener l) {
        mWebViewImpl.setOnKeyListener(l);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        mWebViewImpl.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        mWebViewImpl.onInitializeAccessibilityEvent(event);
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        return mWebViewImpl.performAccessibilityAction(action, arguments);
    }

    @Override
    public final boolean isLoadFromCachedPage() {
        return this.mWebViewImpl.isLoadFromCachedPage();
    }

    @Override
    public final ISnapshotRequestResult requestSnapshot(int deviceWidth, boolean requiresBitmap, boolean inBackground, Rect rawContentPadding, Bitmap snapshotBitmap, ValueCallback valueCallback) {
        // The dispatcher is created on first use and bound to mWebViewImpl. Only inBackground,
        // snapshotBitmap and valueCallback are passed to it; the width, bitmap flag and padding
        // arguments are not.
        if (this.mSnapshotRequester == null) {
            this.mSnapshotRequester = new SnapshotDispatcher(this.mWebViewImpl);
        }
        return this.mSnapshotRequester.requestSnapshot(inBackground, snapshotBitmap, valueCallback);
    }

    @Override
    public final String getBackUrl() {
        return mWebViewImpl.getBackUrl();
    }

    @Override
    public final String getForwardUrl() {
        return mWebViewImpl.getForwardUrl();
    }

    @Override
    public final void pruneForwardHistory() {
        mWebViewImpl.pruneForwardHistory();
    }

    @Override
    public final void zoomBy(float zoomFactor) {
        mWebViewImpl.zoomBy(zoomFactor);
    }

    @Override
    public final void evaluateJavascriptInIsolateContext(String script, ValueCallback resultCallback) {
        this.mWebViewImpl.evaluateJavascriptInIsolateContext(script, resultCallback);
    }

    @Override
    public final void setTextSelectionClient(TextSelectionExtension.TextSelectionClient newClient) {
        this.mWebViewImpl.setTextSelectionClient(new TextSelectionDelegate(newClient));
    }

    @Override
    public final boolean selectText() {
        return mWebViewImpl.selectText();
    }

    @Override
    public final void selectAll() {
        mWebViewImpl.selectAll();
    }

    @Override
    public final void expandSelection() {
        mWebViewImpl.expandSelection();
    }

    @Override
    public final String getSelection() {
        return mWebViewImpl.getSelection();
    }

    @Override
    public final void selectionDone() {
        mWebViewImpl.selectionDone();
    }

    @Override
    public final void paste(String data) {
        mWebViewImpl.paste(data);
    }

    @Override
    public final boolean getCurrentPageFullSnapshot(Bitmap.Config bitmapConfig, ValueCallback valueCallback) {
        // Default overload: passes -1 as rasterizeWidth and 20000 as rasterizeHeightLimit to the
        // same impl call that the four-argument overload uses.
        return this.mWebViewImpl.getCurrentPageFullSnapshot(bitmapConfig, -1, 20000, valueCallback);
    }

    @Override
    public final boolean getCurrentPageFullSnapshot(Bitmap.Config bitmapConfig, int rasterizeWidth, int rasterizeHeightLimit, ValueCallback valueCallback) {
        return this.mWebViewImpl.getCurrentPageFullSnapshot(bitmapConfig, rasterizeWidth, rasterizeHeightLimit, valueCallback);
    }

    @Override
    public final boolean saveWebPage(int targetCount, boolean squashPriority, int scaleLimit, int widthResolutionCorrectionFactor, ValueCallback valueCallback) {
        return this.mWebViewImpl.saveWebPage(targetCount, squashPriority, scaleLimit, widthResolutionCorrectionFactor, valueCallback);
    }

    @Override
    public final boolean getDomSnapshot(String assistTag, Bitmap.Config config, ValueCallback valueCallback) {
        return this.mWebViewImpl.getDomSnapshot(assistTag, config, valueCallback);
    }

    @Override
    public final void setEmbeddedTitleBar(View bar) {
        // Goes through the same impl call as setTopControls, so the embedded title bar and the top
        // controls view are one slot and the last call wins.
        mWebViewImpl.setTopControlsView(bar);
    }

    @Override
    public final void setTopControlsListener(ITopControlsListener listener) {
        this.mTopControlsListener = listener;
    }

    @Override
    public final void setTopControls(View view) {
        mWebViewImpl.setTopControlsView(view);
    }

    @Override
    public final void setTopControlsHeight(int height) {
        mWebViewImpl.setTopControlsHeight(height);
    }

    @Override
    public final void forceUpdateTopControlsOffset(boolean immediately) {
        this.mWebViewImpl.forceUpdateTopControlsOffset(immediately);
    }

    @Override
    public final void setPrerenderClient(PrerenderHandler.PrerenderClient client) {
        // The impl's setPrerenderClient takes no argument, so the client passed here is not handed
        // on.
        this.mWebViewImpl.setPrerenderClient();
    }

    @Override
    public final void addPrerender(String url, String host, int width, int height) {
        // Only URLs accepted by UrlChecker.isValidUrl trigger the impl call; for any other URL
        // nothing happens. The URL, host and size are not passed to the impl.
        if (UrlChecker.isValidUrl(url)) {
            this.mWebViewImpl.addPrerender();
        }
    }

    @Override
    public final void addPrerender(String url, String host, Map additionalHttpHeaders, int width, int height) {
        // Same validity gate as the four-argument addPrerender; the headers are not passed on.
        if (UrlChecker.isValidUrl(url)) {
            this.mWebViewImpl.addPrerenderWithHeaders();
        }
    }

    @Override
    public final void cancelPrerender(String url) {
        this.mWebViewImpl.cancelPrerender();
    }

    @Override
    public final boolean commitPrerender(String tabContent) {
        WebViewBase webViewBase = this.mWebViewImpl;
        System.currentTimeMillis();
        // The impl call runs for its effect only; this method returns false whatever it does.
        webViewBase.commitPrerender();
        return false;
    }

    @Override
    public final boolean requestSnapshot(String url, Bitmap bitmap) {
        return mWebViewImpl.requestSnapshot(url, bitmap);
    }

    @Override
    public final void updateContext(Context context) {
        mWebViewImpl.updateContext(context);
    }

    @Override
    public final void setInputEnhanceControllerHeight(int height) {
        mWebViewImpl.setInputEnhanceControllerHeight(height);
    }

    @Override
    public final boolean canZoomOut() {
        return mWebViewImpl.canZoomOut();
    }

    @Override
    public final boolean canZoomIn() {
        return mWebViewImpl.canZoomIn();
    }

    @Override
    public final boolean isMobileType() {
        return mWebViewImpl.isMobileType();
    }

    @Override
    public final void serializeFirstScreenTimings(ValueCallback callback) {
        mWebViewImpl.serializeFirstScreenTimings(callback);
    }

    @Override
    public final PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return mWebViewImpl.createPrintDocumentAdapter(documentName);
    }

    @Override
    public final void placeRenderView(ViewGroup container) {
        mWebViewImpl.placeRenderView(container);
    }

    @Override
    public final void setPrerenderType(int type) {
        mWebViewImpl.setPrerenderType();
    }

    @Override
    public final Object invoke(int id, Object[] args) {
        // Dispatch on id: 3 returns TRUE with no action, 4 dispatches a command, and the remaining
        // known ids go through the switch. Unknown ids, and known ids whose argument guards fail,
        // return null.
        if (id != 3) {
            if (id != 4) {
                switch (id) {
                    case -1693655082:
                        return mWebViewImpl.getPageInfo();
                    case -1388607357:
                        // Needs at least one argument, which must be a MotionEvent or the cast
                        // throws; the impl's result is returned. The same applies to 561716256
                        // below.
                        if (args != null && args.length >= 1) {
                            return mWebViewImpl.handleTouchEvent((MotionEvent) args[0]);
                        }
                        break;
                    case 1:
                        // Only a null check guards this case: an empty array throws on args[0],
                        // and a non-ValueCallback element fails the cast. The case returns null
                        // even after forwarding.
                        if (args != null) {
                            mWebViewImpl.requestAsyncResult((ValueCallback) args[0]);
                        }
                        break;
                    case 561716256:
                        if (args != null && args.length >= 1) {
                            return mWebViewImpl.interceptTouchEvent((MotionEvent) args[0]);
                        }
                        break;
                    case 1106731133:
                        // Expects Integer, Integer, Boolean, Boolean in the first four slots,
                        // unboxed in that order, so a wrong type throws ClassCastException.
                        // Returns TRUE after scrolling, and null when fewer than four arguments
                        // are given.
                        if (args != null && args.length >= 4) {
                            mWebViewImpl.scrollToPosition(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
                                    ((Boolean) args[2]).booleanValue(), ((Boolean) args[3]).booleanValue());
                            return Boolean.TRUE;
                        }
                        break;
                    case 1347459292:
                        return mWebViewImpl.getDocumentInfo();
                    case 1661159394:
                        if (args != null && args.length >= 2) {
                            // Two Integers are forwarded as width and height. The case then breaks
                            // and returns null, so callers get null here even on success.
                            mWebViewImpl.updateViewportSize(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
            // Command path for id 4: args must be non-null and hold at least two elements. When
            // args[1] is a Map it is cast to HashMap, so a Map of another type fails the cast, and
            // any non-Map falls back to an empty HashMap. TRUE is returned even when args[0] is
            // not an Integer and nothing is dispatched.
            if (args[0] instanceof Integer) {
                HashMap emptyParams = new HashMap<>();
                Object paramsArg = args[1];
                HashMap params = paramsArg instanceof Map ? (HashMap) paramsArg : emptyParams;
                mWebViewImpl.dispatchCommand(((Integer) args[0]).intValue(), params);
            }
            return Boolean.TRUE;
        }
        return Boolean.TRUE;
    }

    @Override
    public final void setImageInfoListener(IImageInfoListener listener, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        // The raw listener is handed to the impl along with its adapter; removeImageInfoListener
        // later passes only the raw listener, the same object given here.
        mWebViewImpl.setImageInfoListener(listener, new ImageInfoListenerAdapter(listener), minWidth, minHeight, maxWidth, maxHeight);
    }

    @Override
    public final void removeImageInfoListener(IImageInfoListener listener) {
        mWebViewImpl.removeImageInfoListener(listener);
    }

    @Override
    public final void requestImageByUrl(String url, int flags, ValueCallback callback) {
        mWebViewImpl.requestImageByUrl(url, flags, callback);
    }

    @Override
    public final void setBackForwardListListener(IBackForwardListListener listener) {
        // Dropped unless setClient has already created the extension client.
        if (this.mExtensionClient != null) {
            this.mExtensionClient.setBackForwardListListener(listener);
        }
    }

    @Override
    public final void evaluateJavascriptInAllFrame(String script, ValueCallback resultCallback) {
        mWebViewImpl.evaluateJavascriptInAllFrame(script, resultCallback);
    }

    @Override
    public final void setIsPreRender(boolean isPreRender) {
        org.chromium.base.m0.a("WebViewAdapter.setIsPreRender, this:" + this + ", isPreRender:" + isPreRender);
        mWebViewImpl.setIsPreRender(isPreRender);
    }

    // Prepends "http://" to scheme-less URLs, logs the load and notifies startup tracking.
    private String normalizeUrl(String method, String url, String data) {
        // Starts true, so a null or empty URL is never prefixed and passes through unchanged.
        boolean hasScheme = true;
        if (!TextUtils.isEmpty(url)) {
            String head = url.length() > 20 ? url.substring(0, 20) : url;
            if (!head.contains("://")) {
                String lowerHead = head.trim().toLowerCase(Locale.ENGLISH);
                hasScheme = false;
                for (int k = 0; k < NON_HTTP_PREFIXES.length; k++) {
                    if (lowerHead.startsWith(NON_HTTP_PREFIXES[k])) {
                        hasScheme = true;
                        break;
                    }
                }
            }
        }
        if (!hasScheme) {
            url = "http://" + url;
        }
        // "javascript:" URLs and null URLs skip this f0.b call. When no data is given, the URL
        // itself is the text reported.
        if (url != null && !url.startsWith("javascript:")) {
            if (data == null) {
                data = url;
            }
            // Long text is cut to 256 characters and tagged with its full length, so a
            // 1000-character string is shown as its first 256 characters followed by "(1000B)...".
            String shown = data.length() > 256 ? data.substring(0, 256) + "(" + data.length() + "B)..." : data;
            org.chromium.base.f0.b(method + ": WebView: " + mWebViewImpl.hashCode() + ", url: " + shown);
        }
        // NON_HTTP_PREFIXES[0] is "javascript:", so this skips script URLs; reordering that array
        // would change which URLs reach this m0.a call.
        if (!TextUtils.isEmpty(url) && !url.startsWith(NON_HTTP_PREFIXES[0])) {
            org.chromium.base.m0.a("WebViewAdapter." + method + " this:" + this + ", ExportWebViewHashCode:" + mWebViewImpl.getSettingsImpl().getExportWebViewHashCode()
                    + ", url:" + url);
        }
        // These two calls run on every invocation, including empty, null and "javascript:" URLs
        // and the data-only loads that ignore the returned string.
        WebViewClientAdapter.reportLongWait();
        StartupController.getInstance().onLoadUrl();
        // Returns the possibly prefixed URL; a null input comes back as null.
        return url;
    }

    @Override
    public final void markTnStart(long ms, int options) {
        // Only the m0.a call runs; nothing is forwarded to the impl.
        org.chromium.base.m0.a("WebViewAdapter.markTnStart, should not reach here!!! ms=" + ms + ", options=" + options);
    }

    @Override
    public final IWebViewExtension getExtension() {
        // Returns the adapter itself, since it implements IWebViewExtension directly.
        return this;
    }

    @Override
    public final IPrerenderHandler getPrerenderHandler() {
        // Returns the adapter itself, whose prerender methods forward to the impl.
        return this;
    }

    /**
     * Empty body: the start notification has no effect here.
     */
    @Override
    public final void notifyPreRenderLoadStart() {}
}
