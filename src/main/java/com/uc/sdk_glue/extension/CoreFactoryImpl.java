/*
 * Implements the core factory interface as a process-wide singleton that hands out adapter
 * objects. WebView adapters are created new on each call, while cookies, service workers,
 * geolocation, storage, MIME types and the WebView database come from shared adapter instances.
 * Loading the class logs and records the implementation version and revision, and touches
 * CoreVersionImpl, before any factory instance exists. instance() returns the object held by
 * CoreFactoryHolder, whose construction runs the private constructor.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.sdk_glue.webkit.CookieManagerAdapter;
import com.uc.sdk_glue.webkit.GeolocationPermissionsAdapter;
import com.uc.sdk_glue.webkit.MimeTypeMapAdapter;
import com.uc.sdk_glue.webkit.ServiceWorkerControllerAdapter;
import com.uc.sdk_glue.webkit.WebStorageAdapter;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.sdk_glue.webkit.WebViewDatabaseAdapter;
import com.uc.webview.base.Log;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.internal.interfaces.ICookieManager;
import com.uc.webview.internal.interfaces.ICoreFactory;
import com.uc.webview.internal.interfaces.IGeolocationPermissions;
import com.uc.webview.internal.interfaces.IMimeTypeMap;
import com.uc.webview.internal.interfaces.ISdk2Core;
import com.uc.webview.internal.interfaces.IServiceWorkerController;
import com.uc.webview.internal.interfaces.IWebStorage;
import com.uc.webview.internal.interfaces.IWebView;
import com.uc.webview.internal.interfaces.IWebViewDatabase;

import java.util.Arrays;
import java.util.Map;

import org.chromium.base.KLogImpl;

public class CoreFactoryImpl implements ICoreFactory {
    static {
        // The version string is the two literals joined by an underscore.
        String ver = String.format("%s_%s", "5.18.6.0", "250414151733");
        Log.rInfo("CoreFactoryImpl", "ucCoreImplVersion: " + ver + "_368c7ca9b495667ab4a23b5584c9c858223e836f");
        // Called only for its side effect of setting up the version object while this class loads;
        // the returned value is discarded.
        CoreVersionImpl.instance();
        // Recording the values is wrapped so that a failure is printed but does not abort static
        // initialization, which would otherwise leave this class unusable.
        try {
            org.chromium.base.f0.a("ucCoreImplVersion", ver);
            org.chromium.base.f0.a("ucCoreImplRevision", "368c7ca9b495667ab4a23b5584c9c858223e836f");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Reflection
    public static CoreFactoryImpl instance() {
        // The holder idiom defers creating the factory until the first call and relies on class
        // initialization for a single, thread-safe creation.
        return CoreFactoryHolder.instance;
    }

    /**
     * Package-visible constructor whose int is ignored; it lets the holder in this package reach
     * the private constructor.
     */
    CoreFactoryImpl(int i) {
        this();
    }

    private CoreFactoryImpl() {
        KLogImpl.a();
    }

    @Override
    public final ISdk2Core getSdk2CoreHost() {
        // Reading the field makes sure Sdk2CoreHostImpl is initialized first.
        int priority = Sdk2CoreHostImpl.PRIORITY;
        return ClientHolder.defaultClient;
    }

    @Override
    public final IWebView createWebView(Context context) {
        // Same as the three-argument form, with no attributes and no options.
        return new WebViewAdapter(context, null, null);
    }

    @Override
    public final IWebView createWebView(Context context, AttributeSet attrs, Map options) {
        return new WebViewAdapter(context, attrs, options);
    }

    @Override
    public final ICookieManager getCookieManager() {
        return CookieManagerAdapter.getInstance();
    }

    @Override
    public final IServiceWorkerController getServiceWorkerController() {
        return ServiceWorkerControllerAdapter.getInstance();
    }

    @Override
    public final IGeolocationPermissions getGeolocationPermissions() {
        return GeolocationPermissionsAdapter.getInstance();
    }

    @Override
    public final IWebStorage getWebStorage() {
        return WebStorageAdapter.getInstance();
    }

    @Override
    public final IMimeTypeMap getMimeTypeMap() {
        return MimeTypeMapAdapter.getInstance();
    }

    @Override
    public final IWebViewDatabase getWebViewDatabase(Context content) {
        // Unlike the other getters, the database adapter is obtained with the caller's context.
        return WebViewDatabaseAdapter.getInstance(content);
    }

    @Override
    public final int getCoreType() {
        return 3;
    }

    @Override
    public final Object invoke(int caseId, Object[] args) {
        String tag = "CoreFactoryImpl";
        // No cases are handled: every call only logs the id and arguments at debug level and
        // returns null.
        Log.d(tag,"invoke.case.id: " + caseId
                                    + " params: " + Arrays.toString(args));
        return null;
    }
}
