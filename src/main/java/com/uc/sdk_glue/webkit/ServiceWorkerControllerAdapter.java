/*
 * Singleton that connects the public service-worker API to the engine's service-worker controller.
 * The controller is reached on every call through the global WebViewProvider, so that provider
 * must be a WebViewChromiumFactoryProvider or the cast throws. Asking for settings returns a fresh
 * adapter over the engine settings object. Setting a client wraps it in a
 * ServiceWorkerClientAdapter and installs that as the engine interceptor.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.webkit.impl.ServiceWorkerSettingsImpl;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.ServiceWorkerWebSettings;
import com.uc.webview.internal.interfaces.IServiceWorkerController;

public final class ServiceWorkerControllerAdapter implements IServiceWorkerController {
    private static final ServiceWorkerControllerAdapter instance = new ServiceWorkerControllerAdapter();

    @Override
    public final ServiceWorkerWebSettings getServiceWorkerWebSettings() {
        ServiceWorkerSettingsImpl serviceWorkerSettingImpl = ((WebViewChromiumFactoryProvider) WebViewProvider.getProvider()).getServiceWorkerController().getSettings();
        // A new adapter is made on each call, but it writes straight to whatever settings object
        // the controller returned.
        ServiceWorkerWebSettingsAdapter serviceWorkerWebSettings = new ServiceWorkerWebSettingsAdapter(serviceWorkerSettingImpl);
        return serviceWorkerWebSettings;
    }

    @Override
    public final void setServiceWorkerClient(ServiceWorkerClient aServiceWorkerClient) {
        // Each call builds a new wrapper and hands it to setInterceptor.
        ServiceWorkerClientAdapter serviceWorkerClientAdapter = new ServiceWorkerClientAdapter(aServiceWorkerClient);
        ((WebViewChromiumFactoryProvider) WebViewProvider.getProvider()).getServiceWorkerController().setInterceptor(serviceWorkerClientAdapter);
    }

    private ServiceWorkerControllerAdapter() {
    }

    public static synchronized ServiceWorkerControllerAdapter getInstance() {
        return instance;
    }
}
