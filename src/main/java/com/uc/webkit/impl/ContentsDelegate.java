/*
 * Adapts the host view's WebView provider calls onto a Chromium AwContents and keeps per-view
 * state that has to survive a change of contents. Most public methods follow one pattern. They may
 * first start the engine through factoryProvider.engineInit. If threadDispatcher.shouldPost() is
 * true, they wrap their arguments in a task and hand it to factoryProvider.runOnUiThread or
 * runBlockingOnUiThread; otherwise they call awContents directly. When
 * WebViewNavigationManager.isEnabled(), navigation, history and lifecycle calls go to the manager
 * bound to webView, and setContentsIfChanged can swap the active contents. The constructor runs
 * first, then init, and only then can initForReal build contents.
 */
package com.uc.webkit.impl;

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
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;

import com.uc.sdk_glue.webkit.WebChromeClientAdapter;
import com.uc.webview.J.N;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsStatics;
import org.chromium.android_webview.AwSettings;
import org.chromium.base.KLogImpl;
import org.chromium.base.ThreadUtils;
import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.timing.PageLoadTimingKeys$Helper;
import org.chromium.components.content_capture.OnscreenContentProvider;
import org.chromium.components.embedder_support.application.ClassLoaderContextWrapperFactory;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.MessagePort;
import org.chromium.content_public.browser.NavigationHistory;
import org.chromium.content_public.browser.SmartClipProvider;
import org.chromium.url.GURL;

public final class ContentsDelegate implements com.uc.aosp.android.webkit.WebViewProvider, SmartClipProvider {
    private static final String TAG = ContentsDelegate.class.getSimpleName();
    /**
     * Loaded lazily by addJavascriptInterface under the class lock. It is volatile, so a thread
     * that reads a non-null value sees a fully published Class. It stays null if the lookup fails,
     * and then every later addJavascriptInterface call retries the lookup and registers nothing.
     */
    private static volatile Class javascriptInterfaceClass = null;
    /**
     * Decides through shouldPost() whether a call is deferred, and holds the client adapters and
     * the current AwContents. setAwContents must be called on it whenever awContents changes, as
     * initForReal and setContentsIfChanged do.
     */
    protected final ThreadDispatcher threadDispatcher;
    SettingsAdapter settingsAdapter;
    /**
     * Contents client created in init and handed to every AwContents built here. With the
     * navigation manager enabled, each window gets its own wrapper around it. destroy clears its
     * listeners but keeps the reference.
     */
    private ExtendedContentsClient providerAdapter;
    com.uc.aosp.android.webkit.WebViewBase webView;
    com.uc.aosp.android.webkit.WebViewDelegate webViewDelegate;
    /**
     * One instance shared by all getHitTestResult calls. Each call overwrites its fields and
     * returns the same object, so a caller that keeps the result sees it change on the next hit
     * test.
     */
    private final com.uc.aosp.android.webkit.HitTestData hitTestData;
    private Context context;
    /**
     * Read once from the wrapped context's application info. The SDK thresholds used below (16,
     * 18, 19, 21, 23, 28) are compared against it to choose legacy behaviour.
     */
    private final int targetSdkVersion;
    protected WebViewChromiumFactoryProvider factoryProvider;
    /**
     * Set to false in the constructor. When true, runJavascript and evaluateJavascriptAsync may
     * defer instead of requiring the UI thread, and init clears the WebView.sEnforceThreadChecking
     * field by reflection.
     */
    private final boolean threadCheckDisabled;
    /**
     * Opener contents stored by prepareWindowCreation and consumed, then reset to null, by
     * completeWindowCreation. It is non-null only between those two calls, and only when the
     * navigation manager is enabled.
     */
    AwContents parentContents;
    /**
     * The engine object that forwarded calls use. It is null until initForReal or
     * setContentsIfChanged assigns it. That is why setLayerType, onVisibilityChanged,
     * onWindowVisibilityChanged, getProgress and getContentHeight test it first.
     */
    AwContents awContents;
    /**
     * Last mode applied by setOverScrollMode. overScrollModeSet stays false until the first such
     * call, so syncOverScrollMode never pushes the default 0 onto other contents.
     */
    private int overScrollMode;
    private boolean overScrollModeSet = false;
    /**
     * Timer state written by resumeTimers and pauseTimers. setContentsIfChanged replays it onto
     * replacement contents by choosing G0 or I0.
     */
    private boolean resumed = false;
    /**
     * Custom view currently placed by setCustomView. It is kept so that setContentsIfChanged can
     * give it to replacement contents.
     */
    private View customView;
    /**
     * Focus state recorded by onFocusChanged and replayed by setContentsIfChanged.
     */
    private boolean focused = false;
    /**
     * Style cached by setScrollBarStyle for replay onto replacement contents.
     */
    private int scrollBarStyle;
    /**
     * Set by setCompatibilityMode. While it is true, resumeTimers returns before doing anything.
     */
    boolean hidden;
    /**
     * Adapter around the callback from setTextSelectionCallback. destroy deactivates it and
     * installs an empty adapter in its place.
     */
    PictureListenerAdapter pictureListener = null;
    /**
     * Makes a second direct destroy call log and return. isDestroyedFlag exposes it.
     */
    boolean destroyed = false;
    /**
     * Holds 0, 1 or 2, derived from the createFlags map entry in init.
     */
    private int createFlags = 0;
    /**
     * -1 means nothing is pending. setHistoryIndex in mode 1 stores an index here, and
     * onContentsAttached later applies it and resets it to -1.
     */
    private int pendingHistoryIndex = -1;

    /**
     * Throws when ThreadUtils.f() returns false. Before throwing, it posts a
     * ThreadCheckFailureTask carrying a separate exception to the handler from ThreadUtils.c().
     * The caller then receives its own IllegalStateException with the same message.
     */
    private static void ensureOnUiThread() {
        if (!ThreadUtils.f()) {
            IllegalStateException illegalStateException = new IllegalStateException("Calling View methods on another thread than the UI thread.");
            ThreadUtils.c().post(new ThreadCheckFailureTask(illegalStateException));
            throw new IllegalStateException("Calling View methods on another thread than the UI thread.");
        }
    }

    /**
     * Copies the cached over-scroll mode onto the given contents. This happens only after
     * setOverScrollMode has stored a mode and once this delegate has its own awContents; otherwise
     * the call does nothing.
     */
    public final void syncOverScrollMode(AwContents awContents) {
        if (this.overScrollModeSet && this.awContents != null) {
            if (this.threadDispatcher.shouldPost()) {
                this.factoryProvider.runOnUiThread(new SyncContentsTask(this, awContents));
            }
            awContents.g(this.overScrollMode);
        }
    }

    /**
     * Returns the cached mode even if overScrollModeSet is still false, in which case the value is
     * 0.
     */
    public final int getOverScrollModeValue() {
        return this.overScrollMode;
    }

    /**
     * Second half of opening a new window, after prepareWindowCreation. With the navigation
     * manager enabled, the opener is the saved parentContents, which is reset to null here so
     * another creation can be prepared. Otherwise the opener is webView's current awContents.
     * webView2 may be null, in which case h0 receives null.
     */
    static void completeWindowCreation(com.uc.aosp.android.webkit.WebViewBase webView, com.uc.aosp.android.webkit.WebViewBase webView2) {
        AwContents awContents = webView.getContentsDelegate().awContents;
        if (WebViewNavigationManager.isEnabled()) {
            ContentsDelegate webViewChromium = webView.getContentsDelegate();
            awContents = webViewChromium.parentContents;
            webViewChromium.parentContents = null;
        }
        // A true result from c(0) is only logged under TAG. The method still goes on to call h0 on
        // the same contents.
        if (awContents.c(0)) {
            KLogImpl.a(2, TAG, "parentContents for completeWindowCreation is destroyed!!");
        }
        AwContents awContents2 = null;
        if (webView2 != null) {
            awContents2 = webView2.getContentsDelegate().awContents;
        }
        awContents.h0(awContents2);
        // The new window's contents are attached through its own navigation manager only when the
        // feature is on, webView2 is non-null, c(1) is false for those contents and a manager is
        // registered.
        if (WebViewNavigationManager.isEnabled() && webView2 != null && !awContents2.c(1)) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(webView2);
            if (navigationManager != null) {
                navigationManager.attachNewWindowContents(awContents2);
            }
        }
    }

    /**
     * Wraps each dispatcher port one-for-one, keeping order. A null array from the dispatcher
     * yields null; an empty array yields an empty wrapper array.
     */
    public final MessagePortWrapper[] getMessagePorts() {
        MessagePort[] ports = this.threadDispatcher.getMessagePorts();
        MessagePortWrapper[] messagePortWrapperArr;
        if (ports == null) {
            messagePortWrapperArr = null;
        } else {
            messagePortWrapperArr = new MessagePortWrapper[ports.length];
            for (int i = 0; i < ports.length; i++) {
                messagePortWrapperArr[i] = new MessagePortWrapper(ports[i]);
            }
        }
        return messagePortWrapperArr;
    }

    /**
     * Offers a URL load to the navigation manager and returns true only when the manager accepts
     * it; callers then skip awContents. javascript: URLs are never offered. Nor are loads whose
     * header map has ignoreWebviewCache equal to "1" in any letter case. Example: a page load with
     * that header set to "1" returns false at the second check and falls through to the direct
     * load.
     */
    private boolean interceptLoadInternal(String str, Map map) {
        if (str.startsWith("javascript:")) {
            return false;
        }
        if (map != null && "1".equalsIgnoreCase((String) map.get("ignoreWebviewCache"))) {
            return false;
        }
        boolean intercepted = false;
        // With the feature off, or no manager registered for this view, intercepted stays false.
        // Extra headers are attached to the params only when a map was given.
        if (WebViewNavigationManager.isEnabled()) {
            LoadUrlParams params = new LoadUrlParams(str, 0);
            if (map != null) {
                params.setExtraHeaders(map);
            }
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                intercepted = navigationManager.loadUrl(params);
            }
        }
        return intercepted;
    }

    /**
     * The dispatcher stores the adapter first, and the contents client then takes whatever
     * getWebViewClient returns rather than the raw argument. A null adapter is accepted, and
     * destroy relies on that.
     */
    public final void setWebViewClient(com.uc.sdk_glue.webkit.WebViewClientAdapter webViewClientAdapter) {
        this.threadDispatcher.setWebViewClient(webViewClientAdapter);
        this.providerAdapter.webViewClient = this.threadDispatcher.getWebViewClient();
    }

    /**
     * Creates the primary AwContents. init must have run, because providerAdapter and
     * settingsAdapter are passed into the new contents. With the navigation manager enabled, it
     * reuses createWindowContents with no wrapper and registers the result as the manager's main
     * contents. Otherwise it builds the contents inline with the same SDK-dependent steps. Both
     * paths end by handing the contents to threadDispatcher.
     */
    static void initForReal(ContentsDelegate webViewChromium) {
        try (ScopedSysTraceEvent event = ScopedSysTraceEvent.scoped("WebViewChromium.initForReal")) {
            if (WebViewNavigationManager.isEnabled()) {
                try (ScopedSysTraceEvent createEvent = ScopedSysTraceEvent.scoped("WebViewChromium.initForReal.createNewContents")) {
                    webViewChromium.awContents = webViewChromium.createWindowContents(null, false);
                    // The manager returned by get is used without a null check, so one must
                    // already be registered for webView when the feature is on.
                    WebViewNavigationManager.get(webViewChromium.webView).setMainContents(webViewChromium.awContents);
                    webViewChromium.threadDispatcher.setAwContents(webViewChromium.awContents);
                }
            } else {
                // The flag passed to AwContentsStatics.a is true for apps targeting API levels
                // below 21.
                AwContentsStatics.a(webViewChromium.targetSdkVersion < 21);
                webViewChromium.awContents = new AwContents(webViewChromium.factoryProvider.engineInit.getBrowserContext(), webViewChromium.webView, webViewChromium.context, new ScrollCallback(webViewChromium, 0), new InvalidateCallback(webViewChromium, 0), webViewChromium.providerAdapter, webViewChromium.settingsAdapter.getAwSettings(), new ContentsLifecycleClient(webViewChromium), false);
                if (webViewChromium.targetSdkVersion >= 19) {
                    try {
                        // If the first native call throws UnsatisfiedLinkError it is made once
                        // more; a second failure propagates to the caller. This runs only for
                        // targets at API 19 or above.
                        N.Mbm7UXr0();
                    } catch (UnsatisfiedLinkError e) {
                        N.Mbm7UXr0();
                    }
                }
                if (webViewChromium.targetSdkVersion < 21) {
                    webViewChromium.awContents.y();
                }
                // The new contents take the host view's current layer type with no Paint. A layer
                // type set while awContents was still null is therefore picked up here.
                webViewChromium.awContents.a(webViewChromium.webView.getLayerType(), (Paint) null);
                webViewChromium.threadDispatcher.setAwContents(webViewChromium.awContents);
            }
        }
    }

    /**
     * Builds an AwContents for a window. With the navigation manager on, a null wrapper is
     * replaced by a fresh AwContentsClientWrapper around providerAdapter. Without the manager, the
     * wrapper must be null and providerAdapter is used as is. A null wrapper shares the delegate's
     * AwSettings; a given wrapper gets a copied AwSettings, which settingsAdapter.applyTo then
     * updates. z is passed to the constructor unchanged.
     */
    public final AwContents createWindowContents(AwContentsClientWrapper awContentsClientWrapper, boolean z) {
        AwContentsStatics.a(this.targetSdkVersion < 21);
        org.chromium.android_webview.y1 contentsClient;
        if (WebViewNavigationManager.isEnabled()) {
            contentsClient = awContentsClientWrapper == null ? new AwContentsClientWrapper(this.providerAdapter, this.webView) : awContentsClientWrapper;
        } else {
            assert awContentsClientWrapper == null;
            contentsClient = this.providerAdapter;
        }
        // ContentsCreatorClient is used here, whereas the inline path in initForReal passes
        // ContentsLifecycleClient.
        AwContents awContents = new AwContents(this.factoryProvider.engineInit.getBrowserContext(), this.webView, this.context, new ScrollCallback(this, 0), new InvalidateCallback(this, 0), contentsClient, awContentsClientWrapper == null ? this.settingsAdapter.getAwSettings() : new AwSettings(this.settingsAdapter.getAwSettings()), new ContentsCreatorClient(this), z);
        if (awContentsClientWrapper != null) {
            this.settingsAdapter.applyTo(awContents.a0());
        }
        if (this.targetSdkVersion >= 19) {
            try {
                N.Mbm7UXr0();
            } catch (UnsatisfiedLinkError e) {
                N.Mbm7UXr0();
            }
        }
        if (this.targetSdkVersion < 21) {
            awContents.y();
        }
        awContents.a(this.webView.getLayerType(), (Paint) null);
        // Existing contents are told about the new ones through i0. When initForReal calls this on
        // a fresh delegate, awContents is still null, so that step is skipped.
        if (this.awContents != null) {
            this.awContents.i0(awContents);
        }
        return awContents;
    }

    /**
     * Static form of the interception step in loadData. Empty or null data becomes "", an empty
     * MIME type becomes text/html, and only the exact encoding "base64" marks the data as base64.
     * Returns false when the manager is off or missing, so the caller falls back to the direct
     * load.
     */
    static boolean interceptData(ContentsDelegate webViewChromium, String str, String str2, String str3) {
        if (WebViewNavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.createLoadDataParams(TextUtils.isEmpty(str) ? "" : str, TextUtils.isEmpty(str2) ? "text/html" : str2, "base64".equals(str3), null);
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(webViewChromium.webView);
            if (navigationManager != null) {
                return navigationManager.loadUrl(params);
            }
        }
        return false;
    }

    /**
     * Applies the same defaults as interceptData before offering the load to the manager. If the
     * manager declines or is absent, the original unmodified arguments go to awContents. Example:
     * loadData(html, null, null) offers text/html, non-base64 params, but on fallback passes the
     * null MIME type and encoding through as given.
     */
    public final void loadData(String str, String str2, String str3) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            // The assertion records that deferring is expected here only for apps targeting below
            // API 18. The same assertion appears in every load method that defers.
            assert this.targetSdkVersion < 18;
            this.factoryProvider.runOnUiThread(new LoadDataTask(this, str, str2, str3));
            return;
        }
        boolean intercepted;
        if (WebViewNavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.createLoadDataParams(TextUtils.isEmpty(str) ? "" : str, TextUtils.isEmpty(str2) ? "text/html" : str2, "base64".equals(str3), null);
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            intercepted = navigationManager != null ? navigationManager.loadUrl(params) : false;
        } else {
            intercepted = false;
        }
        if (!intercepted) {
            this.awContents.a(str, str2, str3);
        }
    }

    /**
     * Static access to interceptLoadInternal, with identical results.
     */
    static boolean interceptLoad(ContentsDelegate contentsDelegate, String str, Map map) {
        return contentsDelegate.interceptLoadInternal(str, map);
    }

    /**
     * Builds an HTTP POST load with a form-urlencoded Content-Type header and offers it to the
     * navigation manager. false means the caller still has to post directly. postUrl sets the same
     * header on both of its paths.
     */
    static boolean interceptPostData(ContentsDelegate contentsDelegate, String str, byte[] bArr) {
        if (WebViewNavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.createLoadHttpPostParams(str, bArr);
            Map hashMap = new HashMap();
            hashMap.put("Content-Type", "application/x-www-form-urlencoded");
            params.setExtraHeaders(hashMap);
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(contentsDelegate.webView);
            if (navigationManager != null) {
                return navigationManager.loadUrl(params);
            }
        }
        return false;
    }

    /**
     * Stores the host view and its delegate, wraps the view's context through
     * ClassLoaderContextWrapperFactory and reads targetSdkVersion from the wrapped context.
     * checkContext receives the raw context before it is wrapped. No engine objects are created
     * here: settingsAdapter and providerAdapter wait for init, and awContents waits for
     * initForReal.
     */
    public ContentsDelegate(WebViewChromiumFactoryProvider webViewChromiumFactoryProvider, com.uc.aosp.android.webkit.WebViewBase webView, com.uc.aosp.android.webkit.WebViewDelegate webViewDelegate) {
        try (ScopedSysTraceEvent event = ScopedSysTraceEvent.scoped("WebViewChromium.constructor")) {
            WebViewChromiumFactoryProvider.checkContext(webView.getContext());
            this.webView = webView;
            this.webViewDelegate = webViewDelegate;
            this.hitTestData = new com.uc.aosp.android.webkit.HitTestData();
            this.context = ClassLoaderContextWrapperFactory.get(webView.getContext());
            this.targetSdkVersion = this.context.getApplicationInfo().targetSdkVersion;
            this.factoryProvider = webViewChromiumFactoryProvider;
            this.threadCheckDisabled = false;
            // The dispatcher is given the factory's run queue and engine initializer instead of
            // creating its own.
            this.threadDispatcher = new ThreadDispatcher(webViewChromiumFactoryProvider.getRunQueue(), this.factoryProvider.getEngineInit());
        }
    }

    /**
     * Builds the settings and contents client, then queues a ResourceInitTask on the UI thread.
     * Apps targeting API 18 or later call startEngine(false) and must be on the UI thread, or
     * ensureOnUiThread throws. Older targets call startEngine(true) and skip the thread check.
     */
    public final void init(Map map) {
        SystemClock.uptimeMillis();
        boolean z = !this.factoryProvider.engineInit.isStarted();
        try (ScopedSysTraceEvent event = ScopedSysTraceEvent.scoped("WebViewChromium.init")) {
            if (this.targetSdkVersion >= 18) {
                this.factoryProvider.engineInit.startEngine(false);
                ensureOnUiThread();
            } else {
                this.factoryProvider.engineInit.startEngine(true);
            }
            boolean z2;
            boolean z3;
            boolean z4;
            int i;
            Object obj;
            // Derives three legacy flags for AwSettings: z2 for targets below 16, z3 below 19, and
            // z4 at or below 23. z4 fills three constructor slots.
            if (this.targetSdkVersion < 16) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (this.targetSdkVersion < 19) {
                z3 = true;
            } else {
                z3 = false;
            }
            if (this.targetSdkVersion <= 23) {
                z4 = true;
            } else {
                z4 = false;
            }
            if (map != null) {
                obj = map.get("createFlags");
            } else {
                obj = null;
            }
            // Only an Integer createFlags entry counts. Bit 1048576 is tested before bit 4194304.
            // A value of 5242880, which has both bits, yields 1; 4194304 alone yields 2; any other
            // value, a missing entry or a non-Integer yields 0. The catch also forces 0 if reading
            // the value throws.
            try {
                if (obj instanceof Integer) {
                    int intValue = ((Integer) obj).intValue();
                    if ((1048576 & intValue) != 0) {
                        i = 1;
                    } else if ((intValue & 4194304) != 0) {
                        i = 2;
                    } else {
                        i = 0;
                    }
                } else {
                    i = 0;
                }
            } catch (Throwable th) {
                i = 0;
            }
            this.createFlags = i;
            // providerAdapter must exist before any AwContents is built, since both initForReal
            // and createWindowContents hand it to the constructor.
            this.providerAdapter = this.factoryProvider.createContentsClient(this.webView, this.context);
            try (ScopedSysTraceEvent settingsEvent = ScopedSysTraceEvent.scoped("WebViewChromium.ContentSettingsAdapter")) {
                this.settingsAdapter = new SettingsAdapter(new AwSettings(this.context, z2, z3, z4, z4, z4, map));
            }
            // Targets below 21 get mixed-content mode 0, third-party cookies accepted and c0 on
            // the AwSettings. Targets 28 and above get a0 and b0. Targets in between keep the
            // AwSettings defaults.
            this.settingsAdapter.setEnabled(true);
            if (this.targetSdkVersion < 21) {
                this.settingsAdapter.setMixedContentMode(0);
                this.settingsAdapter.setAcceptThirdPartyCookies(true);
                this.settingsAdapter.getAwSettings().c0();
            }
            if (this.targetSdkVersion >= 28) {
                this.settingsAdapter.getAwSettings().a0();
                this.settingsAdapter.getAwSettings().b0();
            }
            // Runs only when threadCheckDisabled is true. It sets the static field to false by
            // reflection, and any of the four caught exceptions leaves the field unchanged without
            // a report.
            if (this.threadCheckDisabled) {
                try {
                    Field declaredField = Class.forName("android.webkit.WebView").getDeclaredField("sEnforceThreadChecking");
                    declaredField.setAccessible(true);
                    declaredField.setBoolean(null, false);
                    declaredField.setAccessible(false);
                } catch (ClassNotFoundException e) {
                } catch (NoSuchFieldException e2) {
                } catch (IllegalAccessException e3) {
                } catch (IllegalArgumentException e4) {
                }
            }
            // Queued last, after the settings and contents client exist.
            this.factoryProvider.runOnUiThread(new ResourceInitTask(this));
        }
        if (this.factoryProvider.engineInit.isStarted()) {
            if (z) {
                SystemClock.uptimeMillis();
            } else {
                SystemClock.uptimeMillis();
            }
        }
    }

    /**
     * First half of opening a new window; it does nothing unless the navigation manager is
     * enabled. It records the current contents as the opener in parentContents. A second call
     * before completeWindowCreation resets the field throws a RuntimeException, so only one
     * creation can be pending per view.
     */
    static void prepareWindowCreation(com.uc.aosp.android.webkit.WebViewBase webView) {
        if (!WebViewNavigationManager.isEnabled()) {
            return;
        }
        ContentsDelegate webViewChromium = webView.getContentsDelegate();
        if (webViewChromium.parentContents != null) {
            throw new RuntimeException("parent AwContents is already set for WindowCreation");
        }
        webViewChromium.parentContents = webViewChromium.awContents;
        AwContents awContents = webViewChromium.parentContents;
        assert !awContents.c(1);
    }

    /**
     * When deferred, it returns runOnUiThread's result cast to Bitmap; otherwise it returns K()
     * directly. The other getters below follow the same pattern with their own casts.
     */
    public final Bitmap captureBitmapNow() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (Bitmap) this.factoryProvider.runOnUiThread(new BitmapTask(this));
        }
        return this.awContents.K();
    }

    /**
     * Copies the fields of O()'s result into the shared hitTestData. A null result returns
     * hitTestData untouched, holding the previous hit test's values or a new HitTestData's
     * defaults. The bounds Rect is built as left j, top k, right l, bottom m.
     */
    public final com.uc.aosp.android.webkit.HitTestData getHitTestResult() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (com.uc.aosp.android.webkit.HitTestData) this.factoryProvider.runOnUiThread(new HitTestTask(this));
        }
        org.chromium.android_webview.e1 result = this.awContents.O();
        if (result == null) {
            return this.hitTestData;
        }
        this.hitTestData.setType(result.a);
        this.hitTestData.setExtra(result.b);
        this.hitTestData.setHref(result.c);
        this.hitTestData.setImageUrl(result.e);
        this.hitTestData.setAnchorText(result.d);
        this.hitTestData.setIsEditable(Boolean.valueOf(result.f));
        this.hitTestData.setIsImage(Boolean.valueOf(result.g));
        this.hitTestData.setIsLink(Boolean.valueOf(result.h));
        this.hitTestData.setIsSelected(Boolean.valueOf(result.i));
        this.hitTestData.setBounds(new Rect(result.j, result.k, result.l, result.m));
        return this.hitTestData;
    }

    /**
     * Returns T() unchanged unless it is null or starts with data: and the navigation manager is
     * on. In that case the manager's current URL is used. Example: a data: URL from T() with the
     * feature on yields getCurrentUrl(). With the feature off, or no manager registered, the data:
     * URL comes back as is.
     */
    public final String getUrl() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (String) this.factoryProvider.runOnUiThread(new UrlTask(this));
        }
        String url = this.awContents.T();
        if ((url == null || url.startsWith("data:")) && WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                url = navigationManager.getCurrentUrl();
            }
        }
        return url;
    }

    public final String getTitle() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (String) this.factoryProvider.runOnUiThread(new TitleTask(this));
        }
        return this.awContents.Z();
    }

    public final String getUserAgentString() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (String) this.factoryProvider.runOnUiThread(new UserAgentTask(this));
        }
        return this.awContents.b0();
    }

    /**
     * Same fallback rule as getUrl, applied to the GURL's g() string. A null GURL with no manager
     * to fall back on returns null.
     */
    public final String getOriginalUrl() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (String) this.factoryProvider.runOnUiThread(new OriginalUrlTask(this));
        }
        GURL gurl = this.awContents.c0();
        if ((gurl == null || gurl.g().startsWith("data:")) && WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                return navigationManager.getCurrentUrl();
            }
        }
        return gurl == null ? null : gurl.g();
    }

    /**
     * With the navigation manager enabled, the pause goes only to the manager and awContents is
     * not called. If no manager is registered for the view, nothing happens. onResume follows the
     * same routing.
     */
    public final void onPause() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new OnPauseTask(this));
        } else if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                navigationManager.onPause();
            }
        } else {
            this.awContents.j0();
        }
    }

    public final void onResume() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new OnResumeTask(this));
        } else if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                navigationManager.onResume();
            }
        } else {
            this.awContents.k0();
        }
    }

    public final void onDetachedFromWindowTask() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new OnDetachTask(this));
        } else {
            this.awContents.o0();
        }
    }

    /**
     * startEngine(false) is used here, as in the input, layout and view-structure methods, while
     * the load and navigation methods use startEngine(true).
     */
    public final boolean hasSelection() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new HasSelectionTask(this))).booleanValue();
        }
        return this.awContents.B0();
    }

    public final void clearSelection() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ClearSelectionTask(this));
        } else {
            this.awContents.E0();
        }
    }

    /**
     * Does not defer. When shouldPost() is true it returns null, so callers must accept a null
     * InputConnection.
     */
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        this.factoryProvider.engineInit.startEngine(false);
        return this.threadDispatcher.shouldPost() ? null : this.awContents.a(editorInfo);
    }

    /**
     * A null bundle returns null before anything is restored. With the manager on, the manager
     * restores the state and builds the list. Otherwise the list is copied only when
     * awContents.a(bundle) returns true, and false yields null.
     */
    public final HistoryList restoreState(Bundle bundle) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (HistoryList) this.factoryProvider.runOnUiThread(new RestoreStateTask(this, bundle));
        }
        if (bundle == null) {
            return null;
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            return navigationManager != null ? navigationManager.restoreState(bundle) : null;
        } else if (!this.awContents.a(bundle)) {
            return null;
        } else {
            return copyBackForwardList();
        }
    }

    public final void scrollTo(int i, int i2) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ScrollToTask(this, i, i2));
        } else {
            this.awContents.a(i, i2);
        }
    }

    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ScrollChangedTask(this, i, i2, i3, i4));
        } else {
            this.awContents.a(i, i2, i3, i4);
        }
    }

    public final void scrollByAnimated(int i, int i2, boolean z, boolean z2) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ScrollByAnimatedTask(this, i, i2, z, z2));
        } else {
            this.awContents.a(i, i2, z, z2);
        }
    }

    /**
     * Ignored until awContents exists. Contents built later read the host view's layer type at
     * creation instead.
     */
    public final void setLayerType(int i, Paint paint) {
        if (this.awContents != null) {
            if (this.threadDispatcher.shouldPost()) {
                this.factoryProvider.runOnUiThread(new SetLayerTypeTask(this, i, paint));
            } else {
                this.awContents.a(i, paint);
            }
        }
    }

    public final void onConfigurationChanged(Configuration configuration) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ConfigurationTask(this, configuration));
        } else {
            this.awContents.a(configuration);
        }
    }

    /**
     * Uses the blocking runBlockingOnUiThread, as do restoreViewState, setLayoutParams,
     * startContentCapture, setHistoryIndexAndRegion, onProvideVirtualStructure and
     * onAttachedToWindow. The other methods that defer use runOnUiThread.
     */
    public final void onDraw(Canvas canvas) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runBlockingOnUiThread(new DrawTask(this, canvas));
        } else {
            this.awContents.a(canvas);
        }
    }

    public final void requestFocusNodeHref(Message message) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new RequestFocusTask(this, message));
        } else {
            this.awContents.a(message);
        }
    }

    public final void restoreViewState(SparseArray sparseArray) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runBlockingOnUiThread(new RestoreViewStateTask(this, sparseArray));
        }
        this.awContents.a(sparseArray);
    }

    /**
     * Ignored while awContents is null, like setLayerType.
     */
    public final void onVisibilityChanged(View view, int i) {
        if (this.awContents != null) {
            if (this.threadDispatcher.shouldPost()) {
                this.factoryProvider.runOnUiThread(new VisibilityTask(this, view, i));
            } else {
                this.awContents.a(view, i);
            }
        }
    }

    /**
     * Checks the UI thread before anything else. The host delegate receives the params before
     * awContents does.
     */
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.factoryProvider.engineInit.startEngine(false);
        ensureOnUiThread();
        this.webViewDelegate.setLayoutParams(layoutParams);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runBlockingOnUiThread(new SetLayoutParamsTask(this, layoutParams));
        } else {
            this.awContents.a(layoutParams);
        }
    }

    public final void startContentCapture(ViewStructure viewStructure, int i) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runBlockingOnUiThread(new ViewStructureTask(this, viewStructure, i));
        }
    }

    public final void collectText(ValueCallback valueCallback) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new CollectTextTask(this, valueCallback));
        } else {
            this.awContents.a(valueCallback);
        }
    }

    /**
     * Deferral uses a SetPictureListenerTask. Each direct call builds a new PictureListenerAdapter
     * around the callback, stores it in pictureListener so destroy can deactivate it, and installs
     * it on awContents.
     */
    public final void setTextSelectionCallback(com.uc.aosp.android.webkit.TextSelectionCallback textSelectionCallback) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetPictureListenerTask(this, textSelectionCallback));
            return;
        }
        this.pictureListener = new PictureListenerAdapter(textSelectionCallback);
        this.awContents.a(this.pictureListener);
    }

    /**
     * Registers the object under the name str, passing the interface marker class loaded by name
     * with double-checked locking. If the class cannot be loaded, the exception is swallowed and
     * nothing is registered. Because the field stays null, the next call tries the lookup again.
     */
    public final void addJavascriptInterface(Object object, String str) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new AddJsInterfaceTask(this, object, str));
            return;
        }
        if (javascriptInterfaceClass == null) {
            synchronized (ContentsDelegate.class) {
                try {
                    if (javascriptInterfaceClass == null) {
                        javascriptInterfaceClass = Class.forName("com.uc.webview.export.JavascriptInterface");
                    }
                } catch (Exception e) {
                }
            }
        }
        Class cls = javascriptInterfaceClass;
        if (cls != null) {
            this.awContents.a(object, str, cls);
        }
    }

    /**
     * Defers only when threadCheckDisabled is true and shouldPost() holds. In every other case
     * ensureOnUiThread throws off the UI thread. The callback reaches awContents wrapped by
     * ResourceResult.wrap. evaluateJavascriptAsync follows the same rules but calls b instead of
     * a.
     */
    public final void runJavascript(String str, ValueCallback valueCallback) {
        if (this.threadCheckDisabled && this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new RunJavascriptTask(this, str, valueCallback));
        } else {
            ensureOnUiThread();
            this.awContents.a(str, ResourceResult.wrap(valueCallback));
        }
    }

    /**
     * On the direct path, the four strings go in this order to setHttpAuthUsernamePassword on the
     * factory database for this context. getAuthCredentials reads pairs from the same database by
     * its first two arguments.
     */
    public final void loadDataWithBaseUrl(String str, String str2, String str3, String str4) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new LoadDataWithBaseTask(this, str, str2, str3, str4));
            return;
        }
        WebViewChromiumFactoryProvider webViewChromiumFactoryProvider = this.factoryProvider;
        Context context = this.context;
        ((ExtendedDelegate) webViewChromiumFactoryProvider.engineInit.getDatabase(context)).setHttpAuthUsernamePassword(str, str2, str3, str4);
    }

    /**
     * Offers the load to interceptDataWithBase first. The raw five arguments go to awContents only
     * when that returns false.
     */
    public final void loadDataWithBaseUrlFull(String str, String str2, String str3, String str4, String str5) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            assert this.targetSdkVersion < 18;
            this.factoryProvider.runOnUiThread(new LoadDataWithBaseFullTask(this, str, str2, str3, str4, str5));
        } else if (!interceptDataWithBase(str, str2, str3, str4, str5)) {
            this.awContents.a(str, str2, str3, str4, str5);
        }
    }

    /**
     * A null header map is replaced by a new HashMap. For URLs that do not start with javascript:,
     * the current wall-clock time in milliseconds is added under a page-load timing key, so a map
     * supplied by the caller is modified in place. The entry is added before deferral, so a queued
     * task carries it too.
     */
    public final void loadUrlWithHeaders(String str, Map map) {
        this.factoryProvider.engineInit.startEngine(true);
        if (map == null) {
            map = new HashMap();
        }
        if (!str.startsWith("javascript:")) {
            long currentTimeMillis = System.currentTimeMillis();
            map.put(PageLoadTimingKeys$Helper.key(27440108), Long.toString(currentTimeMillis));
        }
        if (this.threadDispatcher.shouldPost()) {
            assert this.targetSdkVersion < 18;
            this.factoryProvider.runOnUiThread(new LoadUrlTask(this, str, map));
        } else if (!interceptLoadInternal(str, map)) {
            this.awContents.a(str, map);
        }
    }

    /**
     * The callback reaches awContents wrapped by ResourceResult.wrap, as in the JavaScript and
     * favicon calls.
     */
    public final void saveWebArchiveFile(String str, boolean z, ValueCallback valueCallback) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SaveWebArchiveTask(this, str, z, valueCallback));
        } else {
            this.awContents.a(str, z, ResourceResult.wrap(valueCallback));
        }
    }

    /**
     * The navigation manager is offered a form-urlencoded POST first. If it declines and c(1) is
     * false, a new params object with the same header is built and loaded directly. When c(1) is
     * true, nothing is posted.
     */
    public final void postUrl(String str, byte[] bArr) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            assert this.targetSdkVersion < 18;
            this.factoryProvider.runOnUiThread(new PostUrlTask(this, str, bArr));
            return;
        }
        boolean intercepted;
        if (WebViewNavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.createLoadHttpPostParams(str, bArr);
            Map hashMap = new HashMap();
            hashMap.put("Content-Type", "application/x-www-form-urlencoded");
            params.setExtraHeaders(hashMap);
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            intercepted = navigationManager != null ? navigationManager.loadUrl(params) : false;
        } else {
            intercepted = false;
        }
        if (!intercepted && !this.awContents.c(1)) {
            LoadUrlParams postParams = LoadUrlParams.createLoadHttpPostParams(str, bArr);
            Map hashMap2 = new HashMap();
            hashMap2.put("Content-Type", "application/x-www-form-urlencoded");
            postParams.setExtraHeaders(hashMap2);
            this.awContents.a(postParams);
        }
    }

    public final void setNetworkAvailable(boolean z) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetNetworkAvailableTask(this, z));
        } else {
            this.awContents.a(z);
        }
    }

    /**
     * z2 records whether the call was deferred; the direct call runs only when it was not.
     */
    public final void setScrollBarVisibility(boolean z, int i, int i2, int i3, int i4) {
        boolean z2 = false;
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetScrollBarVisibilityTask(this, z, i, i2, i3, i4));
            z2 = true;
        }
        if (!z2) {
            this.awContents.a(z, i, i2, i3, i4);
        }
    }

    /**
     * The focus flag is cached before forwarding so that setContentsIfChanged can replay it onto
     * replacement contents.
     */
    public final void onFocusChanged(boolean z, int i, Rect rect) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new FocusChangedTask(this, z, i, rect));
            return;
        }
        this.focused = z;
        this.awContents.a(z, i, rect);
    }

    /**
     * With the manager on but none registered for the view, the answer is false and awContents is
     * not asked. canGoBackOrForward and canGoForward behave the same way.
     */
    public final boolean canGoBack() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new CanGoBackTask(this))).booleanValue();
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            return navigationManager != null ? navigationManager.canGoBack() : false;
        } else {
            return this.awContents.f();
        }
    }

    public final boolean canGoBackOrForward(int i) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new CanGoBackOrForwardTask(this, i))).booleanValue();
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            return navigationManager != null ? navigationManager.canGoBackOrForward(i) : false;
        } else {
            return this.awContents.a(i);
        }
    }

    public final boolean onKeyDownAt(int i, int i2, KeyEvent keyEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new KeyDownTask(this, i, i2, keyEvent))).booleanValue();
        }
        return false;
    }

    /**
     * P0 is called on the contents first. The result of the host's superclass focus request is
     * then returned.
     */
    public final boolean requestFocusDirection(int i, Rect rect) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new RequestFocusDirectionTask(this, i, rect))).booleanValue();
        }
        this.awContents.P0();
        return this.webViewDelegate.superRequestFocus(i, rect);
    }

    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new KeyUpTask(this, i, keyEvent))).booleanValue();
        }
        return false;
    }

    public final boolean findAll(int i, boolean z, int i2, int i3, ValueCallback valueCallback) {
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new FindAllTask(this, i, z, i2, i3, valueCallback))).booleanValue();
        }
        return this.awContents.a(i, z, i2, i3, valueCallback);
    }

    public final boolean captureBitmap(Bitmap.Config config, int i, int i2, ValueCallback valueCallback) {
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new CaptureBitmapTask(this, config, i, i2, valueCallback))).booleanValue();
        }
        return this.awContents.a(config, i, i2, valueCallback);
    }

    public final boolean onDragEvent(DragEvent dragEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new DragEventTask(this, dragEvent))).booleanValue();
        }
        return this.awContents.a(dragEvent);
    }

    public final boolean onKeyEvent(KeyEvent keyEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new KeyEventTask(this, keyEvent))).booleanValue();
        }
        return this.awContents.a(keyEvent);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new TouchEventTask(this, motionEvent))).booleanValue();
        }
        return this.awContents.a(motionEvent);
    }

    public final boolean requestChildRectangle(View view, Rect rect, boolean z) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new RequestChildRectTask(this, view, rect, z))).booleanValue();
        }
        return this.awContents.a(view, rect, z);
    }

    public final boolean captureSnapshot(String str, Bitmap.Config config, ValueCallback valueCallback) {
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new CaptureSnapshotTask(this, str, config, valueCallback))).booleanValue();
        }
        return this.awContents.a(str, config, valueCallback);
    }

    /**
     * Returns false on the direct path. It notifies WebViewNavigationManager.onFaviconUpdated()
     * only when a manager is registered.
     */
    public final boolean updateFavicon(String str, Bitmap bitmap) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new UpdateFaviconTask(this, str, bitmap))).booleanValue();
        }
        if (getNavigationManager() != null) {
            WebViewNavigationManager.onFaviconUpdated();
        }
        return false;
    }

    public final String[] getAuthCredentials(String str, String str2) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (String[]) this.factoryProvider.runOnUiThread(new GetAuthCredentialsTask(this, str, str2));
        }
        WebViewChromiumFactoryProvider webViewChromiumFactoryProvider = this.factoryProvider;
        Context context = this.context;
        return ((ExtendedDelegate) webViewChromiumFactoryProvider.engineInit.getDatabase(context)).getHttpAuthUsernamePassword(str, str2);
    }

    /**
     * Returns early while hidden is true, before any deferral. A direct call sets resumed, which
     * setContentsIfChanged reads to choose G0 or I0 for new contents.
     */
    public final void resumeTimers() {
        if (this.hidden) {
            return;
        }
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ResumeTimersTask(this));
            return;
        }
        this.resumed = true;
        this.awContents.G0();
    }

    /**
     * Deferral uses a SaveStateTask, and with the manager on it calls saveState. Otherwise
     * awContents.b(bundle) decides success. A null bundle or a failure yields null; success yields
     * a fresh copyBackForwardList().
     */
    public final HistoryList restoreStateFromBundle(Bundle bundle) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (HistoryList) this.factoryProvider.runOnUiThread(new SaveStateTask(this, bundle));
        }
        if (bundle == null) {
            return null;
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            return navigationManager != null ? navigationManager.saveState(bundle) : null;
        } else if (!this.awContents.b(bundle)) {
            return null;
        } else {
            return copyBackForwardList();
        }
    }

    /**
     * The offset goes to the manager when it is enabled and registered, otherwise to awContents.
     * It never goes to both.
     */
    public final void onGoBackOrForward(int i) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new OnGoBackOrForwardTask(this, i));
        } else if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                navigationManager.goBackOrForward(i);
            }
        } else {
            this.awContents.b(i);
        }
    }

    public final void setHistoryIndexAndRegion(int i, int i2) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runBlockingOnUiThread(new SetHistoryIndexTask(this, i, i2));
        } else {
            this.awContents.b(i, i2);
        }
    }

    /**
     * Same routing as onGoBackOrForward: manager or awContents, never both.
     */
    public final void setClipBounds(int i, int i2, int i3, int i4) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetClipBoundsTask(this, i, i2, i3, i4));
        } else if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                navigationManager.setClipBounds(i, i2, i3, i4);
            }
        } else {
            this.awContents.b(i, i2, i3, i4);
        }
    }

    public final void requestImageRef(Message message) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new RequestImageRefTask(this, message));
        } else {
            this.awContents.b(message);
        }
    }

    public final void onProvideVirtualStructure(ViewStructure viewStructure) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runBlockingOnUiThread(new VirtualStructureTask(this, viewStructure));
        } else {
            this.awContents.a(viewStructure);
        }
    }

    /**
     * Unlike loadUrlWithHeaders, it adds no timing entry, starts no engine and tries no
     * interception; the string goes straight to b.
     */
    public final void loadUrlString(String str) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new LoadUrlStringTask(this, str));
        } else {
            this.awContents.b(str);
        }
    }

    public final void evaluateJavascriptAsync(String str, ValueCallback valueCallback) {
        if (this.threadCheckDisabled && this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new EvaluateJavascriptTask(this, str, valueCallback));
            return;
        }
        ensureOnUiThread();
        this.awContents.b(str, ResourceResult.wrap(valueCallback));
    }

    public final void setLayoutEnabled(boolean z) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetLayoutEnabledTask(this, z));
        } else {
            this.awContents.b(z);
        }
    }

    public final boolean canGoForward() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new CanGoForwardTask(this))).booleanValue();
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            return navigationManager != null ? navigationManager.canGoForward() : false;
        } else {
            return this.awContents.g();
        }
    }

    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new GenericMotionTask(this, motionEvent))).booleanValue();
        }
        return this.awContents.b(motionEvent);
    }

    /**
     * Clears resumed. Unlike resumeTimers, it is not gated by hidden.
     */
    public final void pauseTimers() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new PauseTimersTask(this));
            return;
        }
        this.resumed = false;
        this.awContents.I0();
    }

    public final void requestFocusNodeMarker(Message message) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new RequestFocusNodeMarkerTask(this, message));
        } else {
            this.awContents.c(message);
        }
    }

    /**
     * Always starts from an empty map, so the timing entry is the only header, and only for URLs
     * that do not start with javascript:. It then follows the same intercept-then-load order as
     * loadUrlWithHeaders.
     */
    public final void loadUrlWithDefaults(String str) {
        this.factoryProvider.engineInit.startEngine(true);
        Map hashMap = new HashMap();
        if (!str.startsWith("javascript:")) {
            long currentTimeMillis = System.currentTimeMillis();
            hashMap.put(PageLoadTimingKeys$Helper.key(27440108), Long.toString(currentTimeMillis));
        }
        if (this.threadDispatcher.shouldPost()) {
            assert this.targetSdkVersion < 18;
            this.factoryProvider.runOnUiThread(new LoadUrlWithDefaultsTask(this, str, hashMap));
        } else if (!interceptLoadInternal(str, hashMap)) {
            this.awContents.a(str, hashMap);
        }
    }

    /**
     * Returns false instead of deferring when shouldPost() is true; canZoomOut does the same.
     */
    public final boolean canZoomIn() {
        return this.threadDispatcher.shouldPost() ? false : this.awContents.h();
    }

    public final boolean onKeyUpAt(int i, KeyEvent keyEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new KeyUpAtTask(this, i, keyEvent))).booleanValue();
        }
        return this.awContents.b(i, keyEvent);
    }

    public final boolean onHoverEventAt(MotionEvent motionEvent) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new HoverAtTask(this, motionEvent))).booleanValue();
        }
        return this.awContents.c(motionEvent);
    }

    /**
     * Unlike the other manager-aware methods, the scale reaches both the manager, when one is
     * registered, and awContents.
     */
    public final void setRendererScale(int i) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetRendererScaleTask(this, i));
            return;
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                navigationManager.setRendererScale(i);
            }
        }
        this.awContents.e(i);
    }

    /**
     * The mode is cached only on the direct path, after awContents receives it. overScrollModeSet
     * then lets syncOverScrollMode copy it onto later contents.
     */
    public final void setOverScrollMode(int i) {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new OverScrollModeTask(this, i));
            return;
        }
        this.awContents.g(i);
        this.overScrollModeSet = true;
        this.overScrollMode = i;
    }

    public final void navigateTo(String str) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new NavigateToTask(this, str));
        } else {
            this.awContents.d(str);
        }
    }

    public final void setScrollbarsEnabled(boolean z) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetScrollbarsEnabledTask(this, z));
        } else {
            this.awContents.d(z);
        }
    }

    public final boolean canZoomOut() {
        return this.threadDispatcher.shouldPost() ? false : this.awContents.i();
    }

    /**
     * Calls N.M556jcRe with true only when c(1) is false on awContents. An UnsatisfiedLinkError on
     * the first attempt is retried once. suspendRendering makes the same call with false.
     */
    public final void enableNativeFlag() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new EnableNativeFlagTask(this));
        } else if (!this.awContents.c(1)) {
            try {
                N.M556jcRe(true);
            } catch (UnsatisfiedLinkError e) {
                N.M556jcRe(true);
            }
        }
    }

    public final Picture capturePicture() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (Picture) this.factoryProvider.runOnUiThread(new CapturePictureTask(this));
        }
        return this.awContents.j();
    }

    public final void removeJavascriptInterface(String str) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new RemoveJsInterfaceTask(this, str));
        } else {
            this.awContents.e(str);
        }
    }

    public final boolean zoomIn(boolean z) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new ZoomInTask(this, z))).booleanValue();
        }
        return this.awContents.e(z);
    }

    public final boolean zoomOut(boolean z) {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new ZoomOutTask(this, z))).booleanValue();
        }
        return this.awContents.f(z);
    }

    public final void clearCache() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ClearCacheTask(this));
        } else {
            this.awContents.m0();
        }
    }

    public final void onWindowVisibilityChanged(int i) {
        if (this.awContents != null) {
            if (this.threadDispatcher.shouldPost()) {
                this.factoryProvider.runOnUiThread(new WindowVisibilityTask(this, i));
            }
        }
    }

    public final void invalidateContent() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new InvalidateContentTask(this));
        } else {
            this.awContents.N0();
        }
    }

    /**
     * Same routing as onPause: the manager alone when the feature is on, awContents otherwise.
     */
    public final void stopLoading() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new StopLoadingTask(this));
        } else if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                navigationManager.stopLoading();
            }
        } else {
            this.awContents.l();
        }
    }

    public final void setContainerState(int i) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ContainerStateTask(this, i));
        }
    }

    public final void suspendRendering() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SuspendRenderingTask(this));
        } else if (!this.awContents.c(1)) {
            try {
                N.M556jcRe(false);
            } catch (UnsatisfiedLinkError e) {
                N.M556jcRe(false);
            }
        }
    }

    public final void clearMatches() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ClearMatchesTask(this));
        } else {
            this.awContents.m();
        }
    }

    public final void setVerticalScrollbarEnabled(boolean z) {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new SetVerticalScrollbarEnabledTask(this, z));
        } else {
            this.awContents.j(z);
        }
    }

    public final void clearCachedState() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ClearCachedStateTask(this));
        } else {
            this.awContents.Q0();
        }
    }

    public final void clearView() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ClearViewTask(this));
        } else {
            this.awContents.n();
        }
    }

    public final boolean hasPendingFocus() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new HasPendingFocusTask(this))).booleanValue();
        }
        return this.awContents.R0();
    }

    public final int getScrollX() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Integer) this.factoryProvider.runOnUiThread(new ScrollXTask(this))).intValue();
        }
        return this.awContents.p();
    }

    public final void clearSslPreferences() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ClearSslPreferencesTask(this));
        } else {
            this.awContents.S0();
        }
    }

    public final int getScrollY() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Integer) this.factoryProvider.runOnUiThread(new ScrollYTask(this))).intValue();
        }
        return this.awContents.q();
    }

    public final void onAttachedToWindow() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runBlockingOnUiThread(new AttachedToWindowTask(this));
        } else {
            this.awContents.r();
        }
    }

    /**
     * The direct path answers true without consulting awContents; only a deferred call reports
     * runOnUiThread's result.
     */
    public final boolean isInitialized() {
        this.factoryProvider.engineInit.startEngine(false);
        return this.threadDispatcher.shouldPost() ? ((Boolean) this.factoryProvider.runOnUiThread(new IsInitializedTask(this))).booleanValue() : true;
    }

    public final int getVisibleWidth() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Integer) this.factoryProvider.runOnUiThread(new VisibleWidthTask(this))).intValue();
        }
        return this.awContents.s();
    }

    public final void reload() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new ReloadTask(this));
        } else if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                navigationManager.reload();
            }
        } else {
            this.awContents.V0();
        }
    }

    public final int getVisibleHeight() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Integer) this.factoryProvider.runOnUiThread(new VisibleHeightTask(this))).intValue();
        }
        return this.awContents.t();
    }

    public final int getContentWidth() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return ((Integer) this.factoryProvider.runOnUiThread(new ContentWidthTask(this))).intValue();
        }
        return this.awContents.u();
    }

    /**
     * Returns false without zooming when h() is false, the same check canZoomIn makes. Otherwise
     * it applies factor 1.25 and returns true. zoomOutBy gates on i() and uses 0.8, the
     * reciprocal, so one step in followed by one step out multiplies to 1.0.
     */
    public final boolean zoomInBy() {
        boolean z = true;
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new ZoomInByTask(this))).booleanValue();
        }
        if (!this.awContents.h()) {
            z = false;
        } else {
            this.awContents.a(1.25f);
        }
        return z;
    }

    public final boolean zoomOutBy() {
        boolean z = true;
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return ((Boolean) this.factoryProvider.runOnUiThread(new ZoomOutByTask(this))).booleanValue();
        }
        if (!this.awContents.i()) {
            z = false;
        } else {
            this.awContents.a(0.8f);
        }
        return z;
    }

    /**
     * Never returns null on the direct path. A missing manager, or a null history from R(), yields
     * a HistoryList around an empty NavigationHistory.
     */
    public final HistoryList copyBackForwardList() {
        NavigationHistory navigationHistory;
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (HistoryList) this.factoryProvider.runOnUiThread(new CopyBackForwardTask(this));
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            return navigationManager != null ? navigationManager.copyBackForwardList() : new HistoryList(new NavigationHistory());
        } else {
            navigationHistory = this.awContents.R();
            if (navigationHistory == null) {
                navigationHistory = new NavigationHistory();
            }
            return new HistoryList(navigationHistory);
        }
    }

    /**
     * Runs teardown in a fixed order. Mark destroyed, release settings, and swap in an inactive
     * empty picture listener. Drop the navigation manager, then clear both clients through their
     * setters so the dispatcher and contents client stay in step. Clear providerAdapter's
     * listeners and finally call w() on awContents. A second direct call logs an error with a
     * stack trace and returns.
     */
    public final void destroy() {
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new DestroyTask(this));
            return;
        }
        if (this.destroyed) {
            Log.e(TAG, "WebViewChromium.destroy: it's already destroyed and call destroy() again", new RuntimeException("already destroyed"));
            return;
        }
        this.destroyed = true;
        this.settingsAdapter.release();
        if (this.pictureListener != null) {
            this.pictureListener.setActive(false);
            PictureListenerAdapter pictureListenerAdapter = new PictureListenerAdapter(null);
            this.pictureListener = pictureListenerAdapter;
            this.awContents.a(pictureListenerAdapter);
        }
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager.remove(this.webView);
        }
        // setWebChromeClient(null) also passes false to o on the AwSettings, since a null client
        // fails the custom-view check.
        setWebChromeClient((WebChromeClientAdapter) null);
        setWebViewClient((com.uc.sdk_glue.webkit.WebViewClientAdapter) null);
        this.providerAdapter.clear();
        this.providerAdapter.setDownloadListener((com.uc.aosp.android.webkit.WebViewClientAdapterDownload) null);
        this.providerAdapter.setExtensionClient((com.uc.sdk_glue.webkit.ExtensionClient) null);
        this.awContents.w();
    }

    public final void pauseRendering() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            this.factoryProvider.runOnUiThread(new PauseRenderingTask(this));
        } else {
            this.awContents.B();
        }
    }

    public final AccessibilityNodeProvider getAccessibilityNodeProvider() {
        this.factoryProvider.engineInit.startEngine(false);
        if (this.threadDispatcher.shouldPost()) {
            return (AccessibilityNodeProvider) this.factoryProvider.runOnUiThread(new AccessibilityTask(this));
        }
        return this.awContents.C();
    }

    public final SslCertificate getCertificate() {
        this.factoryProvider.engineInit.startEngine(true);
        if (this.threadDispatcher.shouldPost()) {
            return (SslCertificate) this.factoryProvider.runOnUiThread(new CertificateTask(this));
        }
        return this.awContents.D();
    }

    /**
     * Replaces empty inputs before building params: data becomes "", the MIME type becomes
     * text/html, and the base and history URLs become about:blank. A data: base URL keeps the data
     * as given, marked base64 only for the exact encoding "base64"; any other encoding is passed
     * as the charset. Other base URLs are Base64-encoded with the DEFAULT flag (0) and charset
     * "utf-8".
     */
    final boolean interceptDataWithBase(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        boolean intercepted = false;
        if (WebViewNavigationManager.isEnabled()) {
            String dataValue = TextUtils.isEmpty(data) ? "" : data;
            String mimeTypeValue = TextUtils.isEmpty(mimeType) ? "text/html" : mimeType;
            String baseUrlValue;
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrlValue = "about:blank";
            } else {
                baseUrlValue = baseUrl;
            }
            String historyUrlValue;
            if (TextUtils.isEmpty(historyUrl)) {
                historyUrlValue = "about:blank";
            } else {
                historyUrlValue = historyUrl;
            }
            LoadUrlParams params = null;
            if (baseUrlValue.startsWith("data:")) {
                boolean isBase64 = "base64".equals(encoding);
                params = LoadUrlParams.createLoadDataParamsWithBaseUrl(dataValue, mimeTypeValue, isBase64, baseUrlValue, historyUrlValue, !isBase64 ? encoding : null);
            } else {
                try {
                    // Non-data base URLs are loaded as base64-encoded UTF-8 content.
                    params = LoadUrlParams.createLoadDataParamsWithBaseUrl(Base64.encodeToString(dataValue.getBytes("utf-8"), 0), mimeTypeValue, true, baseUrlValue, historyUrlValue, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 is rejected, the failure is logged and params stays null. The
                    // method then returns false and the caller loads directly.
                    org.chromium.base.o0.a(TAG, new Object[]{dataValue, e});
                }
            }
            if (params == null) {
                return false;
            }
            WebViewNavigationManager navigationManager = WebViewNavigationManager.get(this.webView);
            if (navigationManager != null) {
                intercepted = navigationManager.loadUrl(params);
            }
        }
        return intercepted;
    }

    /**
     * Neither defers nor checks the thread; X() is read on the caller's thread.
     */
    public final float getScale() {
        this.factoryProvider.engineInit.startEngine(true);
        return this.awContents.X();
    }

    /**
     * Requires the UI thread and has no deferred path; setInitialScaleFactor does the same.
     */
    public final void clearHistoryEntries() {
        this.factoryProvider.engineInit.startEngine(false);
        ensureOnUiThread();
        this.awContents.A0();
    }

    public final void setInitialScaleFactor(float f) {
        this.factoryProvider.engineInit.startEngine(true);
        ensureOnUiThread();
        this.awContents.a(f);
    }

    public final void getVisitedHistory(long j, com.uc.aosp.android.webkit.VisitedHistoryCallback visitedHistoryCallback) {
        this.threadDispatcher.getVisitedHistory(j, new VisitedHistoryTask(visitedHistoryCallback));
    }

    /**
     * Stores the scale as a float on the shared AwSettings, not on awContents, so contents that
     * share those settings see it too.
     */
    public final void setInitialScale(int i) {
        this.settingsAdapter.getAwSettings().a((float) i);
    }

    /**
     * With no contents yet, progress reads as 100 and getContentHeight as 0.
     */
    public final int getProgress() {
        return this.awContents == null ? 100 : this.awContents.P();
    }

    public final int getContentHeight() {
        return this.awContents == null ? 0 : this.awContents.F();
    }

    public final void setDownloadCallback(com.uc.aosp.android.webkit.WebViewClientAdapterDownload webViewClientAdapterDownload) {
        this.providerAdapter.setDownloadListener(webViewClientAdapterDownload);
    }

    public final void setExtensionDelegate(com.uc.sdk_glue.webkit.ExtensionClient extensionClient) {
        this.providerAdapter.setExtensionClient(extensionClient);
    }

    /**
     * Walks from the client's runtime class up through its superclasses, stopping at the base
     * WebChromeClient, whose own declarations never count, or as soon as both methods are found.
     * Only exact parameter lists match. The result is passed to o on the AwSettings before the
     * dispatcher and contents client receive the client.
     */
    public final void setWebChromeClient(WebChromeClientAdapter webChromeClient) {
        AwSettings settings = this.settingsAdapter.getAwSettings();
        boolean z = true;
        if (webChromeClient != null) {
            // Custom views are only supported when both show and hide callbacks are overridden.
            Class cls = webChromeClient.getClass();
            boolean z2 = false;
            boolean z3 = false;
            // Example: a subclass declaring only onShowCustomView keeps z3 false through every
            // superclass, so o receives false.
            for (; cls != com.uc.aosp.android.webkit.WebChromeClient.class && (!z2 || !z3); cls = cls.getSuperclass()) {
                if (!z2) {
                    try {
                        cls.getDeclaredMethod("onShowCustomView", View.class, com.uc.aosp.android.webkit.CustomViewCallback.class);
                        z2 = true;
                    } catch (NoSuchMethodException e) {
                    }
                }
                if (!z3) {
                    try {
                        cls.getDeclaredMethod("onHideCustomView");
                        z3 = true;
                    } catch (NoSuchMethodException e2) {
                    }
                }
            }
            if (!z2 || !z3) {
                z = false;
            }
        } else {
            z = false;
        }
        settings.o(z);
        this.threadDispatcher.setWebChromeClient(webChromeClient);
        this.providerAdapter.setWebChromeClient(this.threadDispatcher.getWebChromeClient());
    }

    /**
     * The URI is passed as its string form, and the ports are unwrapped back to engine
     * MessagePorts before the dispatcher posts the data.
     */
    public final void postWithUri(com.uc.sdk_glue.webkit.PostRequest postRequest, Uri uri) {
        this.threadDispatcher.postMessage(postRequest.getData(), uri.toString(), MessagePortWrapper.unwrap(postRequest.getPorts()));
    }

    public final SettingsAdapter getSettingsAdapter() {
        return this.settingsAdapter;
    }

    /**
     * Builds an OnscreenContentProvider from a freshly wrapped view context, the host view, the
     * structure and h0() of the current contents, then installs it on awContents.
     */
    public final void setViewStructureProvider(ViewStructure viewStructure) {
        org.chromium.components.content_capture.c.a();
        this.awContents.a(new OnscreenContentProvider(ClassLoaderContextWrapperFactory.get(this.webView.getContext()), this.webView, viewStructure, this.awContents.h0()));
    }

    /**
     * Returns false when the view has no parent; otherwise the delegate's visibility decides.
     */
    public final boolean isViewAttached() {
        return this.webView.getParent() != null ? this.webViewDelegate.isVisible() : false;
    }

    public final void clearHistoryNative() {
        this.awContents.K0();
    }

    public final void clearHistoryAll() {
        this.awContents.F0();
    }

    /**
     * Requires the UI thread. The session is built from W() of the current contents and the given
     * string.
     */
    public final org.chromium.android_webview.r4 newFindSession(String str) {
        ensureOnUiThread();
        return new org.chromium.android_webview.r4(this.awContents.W(), str);
    }

    /**
     * Both SmartClipProvider methods require the UI thread and forward their arguments unchanged.
     */
    @Override
    public final void extractSmartClipData(int x, int y, int width, int height) {
        ensureOnUiThread();
        this.awContents.extractSmartClipData(x, y, width, height);
    }

    @Override
    public final void setSmartClipResultHandler(Handler handler) {
        ensureOnUiThread();
        this.awContents.setSmartClipResultHandler(handler);
    }

    public final void setExtensionDelegate(com.uc.sdk_glue.extension.ExtensionDelegate extensionDelegate) {
        this.providerAdapter.setExtensionDelegate(extensionDelegate);
    }

    /**
     * From here on, most methods forward directly to awContents or the navigation manager, with no
     * engine start, deferral or thread check.
     */
    public final void attachContext(Context context) {
        this.awContents.b(context);
    }

    public final void requestFaviconFor(String str, ValueCallback valueCallback) {
        this.awContents.c(str, ResourceResult.wrap(valueCallback));
    }

    public final void clearDomState() {
    }

    public final void invalidateWindow() {
        this.awContents.W0();
    }

    public final boolean isPictureLoaded() {
        return this.awContents.n0();
    }

    public final void setAcceptCookies(boolean z, boolean z2) {
        this.awContents.c(z, z2);
    }

    /**
     * Answers from the static org.chromium.base.c0.b(), not from this delegate's destroyed field;
     * isDestroyedFlag reads that field.
     */
    public final boolean isDestroyed() {
        return !org.chromium.base.c0.b();
    }

    public final boolean containsView(View view) {
        return this.awContents.a(view);
    }

    public final void attachToGroup(ViewGroup viewGroup) {
        this.awContents.a(viewGroup);
    }

    /**
     * Sets hidden, which blocks later resumeTimers calls. The flag goes to k as 1 or 0 and to i as
     * a boolean.
     */
    public final void setCompatibilityMode(boolean z) {
        this.hidden = z;
        int i = z ? 1 : 0;
        this.awContents.k(i);
        if (this.awContents != null) {
            this.awContents.i(z);
        }
    }

    public final boolean onKeyDownDispatch(int i, KeyEvent keyEvent) {
        return this.awContents.a(i, keyEvent);
    }

    public final void setMinimumFontSize(int i) {
        this.awContents.h(i);
    }

    /**
     * Swaps the custom view inside the host layout. The old view is removed, and the new one is
     * added at (0, 0) with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT). Passing the
     * current view again does nothing; passing null only removes. The view is cached for replay
     * and, with the feature on, also given to the navigation manager.
     */
    public final void setCustomView(View view) {
        if (this.customView != view) {
            if (this.customView != null) {
                this.webView.removeView(this.customView);
            }
            if (view != null) {
                this.webView.addView(view, new AbsoluteLayout.LayoutParams(-1, -2, 0, 0));
            }
            this.customView = view;
            this.awContents.b(view);
            if (WebViewNavigationManager.isEnabled()) {
                WebViewNavigationManager.get(this.webView).setCustomView(view);
            }
        }
    }

    /**
     * The style is cached for setContentsIfChanged and, with the feature on, also sent to the
     * navigation manager.
     */
    public final void setScrollBarStyle(int i) {
        this.scrollBarStyle = i;
        this.awContents.j(i);
        if (WebViewNavigationManager.isEnabled()) {
            WebViewNavigationManager.get(this.webView).setScrollBarStyle(i);
        }
    }

    public final void setAcceptCookies(boolean z) {
        this.awContents.c(z);
    }

    public final ExtendedContentsClient getSettingsAdapterProvider() {
        return this.providerAdapter;
    }

    /**
     * Switches the active contents and returns true; returns false when they are already active.
     * The dispatcher is updated first. The new contents then receive the host view's visibility
     * and window visibility, and the cached focus with direction 130 (View.FOCUS_DOWN) and no
     * rect. Next come the resumed or paused timer state, the custom view and the scroll bar style,
     * followed by T0.
     */
    public final boolean setContentsIfChanged(AwContents awContents) {
        if (awContents == this.awContents) {
            return false;
        }
        this.awContents = awContents;
        this.threadDispatcher.setAwContents(awContents);
        View view = this.webView;
        this.awContents.a(view, view.getVisibility());
        this.awContents.e(this.webView.getWindowVisibility());
        this.awContents.a(this.focused, 130, null);
        if (this.resumed) {
            this.awContents.G0();
        } else {
            this.awContents.I0();
        }
        this.awContents.b(this.customView);
        this.awContents.j(this.scrollBarStyle);
        this.awContents.T0();
        return true;
    }

    /**
     * Uses the manager when it is enabled and registered, otherwise the history object from Q().
     * getForwardUrl uses the same routing.
     */
    public final String getBackUrl() {
        WebViewNavigationManager navigationManager = getNavigationManager();
        return navigationManager != null ? navigationManager.getBackUrl() : this.awContents.Q().getBackUrl();
    }

    public final String getForwardUrl() {
        WebViewNavigationManager navigationManager = getNavigationManager();
        return navigationManager != null ? navigationManager.getForwardUrl() : this.awContents.Q().getForwardUrl();
    }

    /**
     * Returns false when no manager is available; awContents is not consulted.
     */
    public final boolean hasHistoryItem() {
        WebViewNavigationManager navigationManager = getNavigationManager();
        return navigationManager != null ? navigationManager.hasHistoryItem() : false;
    }

    public final boolean captureSnapshotFavicon(Boolean bool, Bitmap bitmap) {
        WebViewNavigationManager navigationManager = getNavigationManager();
        return navigationManager != null ? navigationManager.captureSnapshotFavicon(bool, bitmap) : false;
    }

    public final boolean updateFaviconBitmap(Bitmap bitmap) {
        WebViewNavigationManager navigationManager = getNavigationManager();
        return navigationManager != null ? navigationManager.updateFaviconBitmap(bitmap) : this.awContents.a(bitmap);
    }

    public final void clearNavigationEntries() {
        WebViewNavigationManager navigationManager = getNavigationManager();
        if (navigationManager != null) {
            navigationManager.clearNavigationEntries();
        } else {
            this.awContents.M0();
        }
    }

    /**
     * Returns null both when the feature is off and when no manager is registered for this view;
     * callers treat the two cases alike.
     */
    private WebViewNavigationManager getNavigationManager() {
        return WebViewNavigationManager.isEnabled() ? WebViewNavigationManager.get(this.webView) : null;
    }

    public final boolean isDestroyedFlag() {
        return this.destroyed;
    }

    public final boolean isContentsShown() {
        return this.awContents.q0();
    }

    public final void setWebViewEventListener(Object obj, ValueCallback valueCallback, int i, int i2, int i3, int i4) {
        this.awContents.a(obj, valueCallback, i, i2, i3, i4);
    }

    public final void addNativeHandler(Object obj) {
        this.awContents.a(obj);
    }

    public final void loadUrlWithCallback(String str, int i, ValueCallback valueCallback) {
        this.awContents.a(str, i, valueCallback);
    }

    public final void setSelectionStyle(boolean z) {
        WebViewNavigationManager navigationManager = getNavigationManager();
        if (navigationManager != null) {
            navigationManager.resetSelection();
        }
        this.awContents.g(z);
    }

    public final void collectTextAsync(ValueCallback valueCallback) {
        this.awContents.b(valueCallback);
    }

    public final void setVisibleRect(int i, HashMap hashMap) {
        this.awContents.a(i, hashMap);
    }

    /**
     * Prefers the flags stored on the manager's current entry. It falls back to awContents.U()
     * when there is no manager or no current entry.
     */
    public final int getCreateFlags() {
        CachedResource resource;
        WebViewNavigationManager navigationManager = getNavigationManager();
        if (navigationManager != null) {
            resource = navigationManager.getCurrentEntry();
        } else {
            resource = null;
        }
        if (resource == null) {
            new Throwable();
        }
        return resource != null ? resource.getCreateFlags() : this.awContents.U();
    }

    /**
     * i2 chooses when the index applies. 0 applies it now to the current entry, or to awContents
     * through i when there is none. 1 stores it in pendingHistoryIndex for onContentsAttached. Any
     * other value is ignored. Example: setHistoryIndex(3, 1) followed by onContentsAttached(c)
     * gives index 3 to whichever entry holds c.
     */
    public final void setHistoryIndex(int i, int i2) {
        CachedResource resource;
        if (i2 == 0) {
            WebViewNavigationManager navigationManager = getNavigationManager();
            if (navigationManager != null) {
                resource = navigationManager.getCurrentEntry();
            } else {
                resource = null;
            }
            if (resource == null) {
                new Throwable();
            }
            if (resource != null) {
                resource.setHistoryIndex(i);
            } else {
                this.awContents.i(i);
            }
        } else if (i2 == 1) {
            this.pendingHistoryIndex = i;
        }
    }

    /**
     * Uses the same current-entry lookup as getCreateFlags, falling back to awContents.hashCode()
     * when there is no entry.
     */
    public final int getCertificateHash() {
        CachedResource resource;
        WebViewNavigationManager navigationManager = getNavigationManager();
        if (navigationManager != null) {
            resource = navigationManager.getCurrentEntry();
        } else {
            resource = null;
        }
        if (resource == null) {
            new Throwable();
        }
        return resource != null ? resource.getCertificateHash() : this.awContents.hashCode();
    }

    /**
     * Returns the 0, 1 or 2 computed in init, unlike getCreateFlags, which reads the current entry
     * or awContents.
     */
    final int getCreateFlagsValue() {
        return this.createFlags;
    }

    /**
     * Applies an index saved by setHistoryIndex in mode 1. With a manager, it goes to the current
     * entry if that entry owns the given contents, else to the pending entry if it does. If
     * neither owns them, the index stays pending for a later attachment. Without a manager, it is
     * applied to this.awContents rather than the argument, then cleared.
     */
    final void onContentsAttached(AwContents awContents) {
        if (this.pendingHistoryIndex < 0) {
            return;
        }
        assert awContents != null;
        WebViewNavigationManager navigationManager = getNavigationManager();
        if (navigationManager != null) {
            CachedResource resource = null;
            if (navigationManager.getCurrentEntry() != null && navigationManager.getCurrentEntry().getContents() == awContents) {
                resource = navigationManager.getCurrentEntry();
            } else if (navigationManager.getPendingEntry() != null && navigationManager.getPendingEntry().getContents() == awContents) {
                resource = navigationManager.getPendingEntry();
            }
            if (resource != null) {
                resource.setHistoryIndex(this.pendingHistoryIndex);
                this.pendingHistoryIndex = -1;
            }
        } else {
            this.awContents.i(this.pendingHistoryIndex);
            this.pendingHistoryIndex = -1;
        }
    }
}
