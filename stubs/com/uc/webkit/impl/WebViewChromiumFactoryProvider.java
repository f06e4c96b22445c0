// Stand-in for the UC kernel's WebView factory provider: the process-wide engine behind every UC
// WebView. The kernel is not rebuilt: the engine can start only once its native library is loaded.
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HttpCacheManager;
import com.uc.webview.internal.interfaces.IGeolocationPermissions;

import java.util.HashSet;
import java.util.Set;

public class WebViewChromiumFactoryProvider {
    private static final WebViewChromiumFactoryProvider INSTANCE = new WebViewChromiumFactoryProvider();

    private final IGeolocationPermissions geolocationPermissions = new OriginPermissions();
    private final SdkContentsClient sdkContentsClient = new SdkContentsClient();
    private final MessageDispatcher messageDispatcher = new MessageDispatcher();
    private final UrlTable urlTable = new UrlTable();
    private final org.chromium.android_webview.b5 awServiceWorkerController = new org.chromium.android_webview.b5();
    private final HistoryControllerAdapter serviceWorkerController = new HistoryControllerAdapter(awServiceWorkerController);

    public static WebViewChromiumFactoryProvider getInstance() {
        return INSTANCE;
    }

    /** Pre-starts the engine; it needs the kernel's native library, and fails without it. */
    public void preStart(ValueCallback<Object> callback) {
        org.chromium.base.library_loader.d.e().c();
        callback.onReceiveValue(Boolean.TRUE);
    }

    /** The engine's queue of tasks that wait for it to start; without the native kernel it never starts. */
    final RunQueue taskQueue = new RunQueue();

    /** The engine's HTTP cache, whose calls come back to this provider. */
    public HttpCacheManager g() {
        return new HttpCacheClientAdapter(this);
    }

    // The HTTP cache and web storage live in the kernel's native library, which is not rebuilt:
    // each call fails as an unloaded library does.
    void clearHttpCache(Runnable done) {
        org.chromium.base.library_loader.d.e().c();
    }

    void computeHttpCacheSize(ValueCallback callback) {
        org.chromium.base.library_loader.d.e().c();
    }

    void setHttpCacheMaxSize(int size, ValueCallback callback) {
        org.chromium.base.library_loader.d.e().c();
    }

    void removeResourcesFromHttpCache(String[] urls, Runnable done) {
        org.chromium.base.library_loader.d.e().c();
    }

    void getResourceFromHttpCache(String url, ValueCallback callback) {
        org.chromium.base.library_loader.d.e().c();
    }

    void deleteWebStorageData(String origin, Runnable done) {
        org.chromium.base.library_loader.d.e().c();
    }

    void handleCacheRequest(String request) {
        org.chromium.base.library_loader.d.e().c();
    }

    void clearDnsCache(String host) {
        sdkContentsClient.clearDnsCache(host);
    }

    /** Tasks kept until the engine starts. */
    static final class RunQueue {
        private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();

        void addTask(Runnable task) {
            tasks.add(task);
        }
    }

    /** The engine's geolocation permissions: the origins allowed to locate, kept for the process. */
    public IGeolocationPermissions c() {
        return geolocationPermissions;
    }

    /** Runs a task on the UI thread and waits for it; the task's result, or null for a Runnable. */
    public Object runOnUiThread(java.util.concurrent.Callable<?> task) {
        java.util.concurrent.FutureTask<Object> future = new java.util.concurrent.FutureTask<>((java.util.concurrent.Callable<Object>) task);
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            future.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(future);
        }
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    public Object runOnUiThread(Runnable task) {
        return runOnUiThread(java.util.concurrent.Executors.callable(task));
    }

    /** The engine's service-worker controller (settings and request interceptor). */
    public HistoryControllerAdapter getServiceWorkerController() {
        return serviceWorkerController;
    }

    /** The kernel's own side of that controller, which dispatches a worker's requests. */
    public org.chromium.android_webview.b5 getAwServiceWorkerController() {
        return awServiceWorkerController;
    }

    /**
     * The engine's network control for the SDK. The kernel's network stack is not rebuilt, so there
     * is no connection pool to warm up and no DNS cache to clear.
     */
    public SdkContentsClient getSdkContentsClient() {
        return sdkContentsClient;
    }

    /** The engine's dispatcher of messages to routes that pages register; no page runs here. */
    public MessageDispatcher getMessageDispatcher() {
        return messageDispatcher;
    }

    /** The engine's record of page URLs by id; no page runs here, so it holds none. */
    public UrlTable f() {
        return urlTable;
    }

    public static final class SdkContentsClient {
        public void preconnect(String hosts) {
        }

        public void clearDnsCache(String host) {
        }
    }

    public static final class MessageDispatcher {
        /** No page has registered a route, so the callback hears no answer (null). */
        public void sendMessage(int type, int group, int index, Object[] args, ValueCallback callback) {
            if (callback != null) {
                callback.onReceiveValue(null);
            }
        }
    }

    public static final class UrlTable {
        public String a(int urlId) {
            return null;
        }
    }

    private static final class OriginPermissions implements IGeolocationPermissions {
        private final Set<String> allowed = new HashSet<>();

        @Override
        public synchronized void getOrigins(ValueCallback callback) {
            callback.onReceiveValue(new HashSet<>(allowed));
        }

        @Override
        public synchronized void getAllowed(String origin, ValueCallback callback) {
            callback.onReceiveValue(allowed.contains(origin));
        }

        @Override
        public synchronized void clear(String origin) {
            allowed.remove(origin);
        }

        @Override
        public synchronized void allow(String origin) {
            allowed.add(origin);
        }

        @Override
        public synchronized void clearAll() {
            allowed.clear();
        }
    }
}
