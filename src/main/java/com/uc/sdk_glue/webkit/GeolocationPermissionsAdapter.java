/*
 * Single process-wide IGeolocationPermissions implementation that forwards each call, with its
 * origin and callback unchanged, to the object returned by c() on the current factory provider,
 * which must be a WebViewChromiumFactoryProvider. Results reach callers only through the
 * ValueCallback they pass in.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.internal.interfaces.IGeolocationPermissions;

public final class GeolocationPermissionsAdapter implements IGeolocationPermissions {

    /**
     * Built eagerly at class load, and the private constructor keeps it the only instance.
     */
    static private final GeolocationPermissionsAdapter instance = new GeolocationPermissionsAdapter();

    static public GeolocationPermissionsAdapter getInstance() {
        return instance;
    }

    private GeolocationPermissionsAdapter() {
    }

    /**
     * The provider is looked up on every call instead of being cached, and a provider of any other
     * type makes the cast throw ClassCastException.
     */
    @Override
    public void getOrigins(ValueCallback callback) {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getFactoryProvider()).c().getOrigins(callback);
    }

    @Override
    public void getAllowed(String origin, ValueCallback callback) {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getFactoryProvider()).c().getAllowed(origin, callback);
    }

    @Override
    public void clear(String origin) {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getFactoryProvider()).c().clear(origin);
    }

    @Override
    public void allow(String origin) {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getFactoryProvider()).c().allow(origin);
    }

    @Override
    public void clearAll() {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getFactoryProvider()).c().clearAll();
    }

}
