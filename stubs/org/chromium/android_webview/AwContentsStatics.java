// Stand-in for the UC kernel's AwContentsStatics: process-wide calls into the native kernel. ICU
// data lives in the native library, so d() (ICU start-up) needs it loaded, as do the calls that
// reach the kernel's caches and code cache. The client-certificate choices are kept here.
package org.chromium.android_webview;

public final class AwContentsStatics {
    private AwContentsStatics() {
    }

    public static void d() {
        org.chromium.base.library_loader.d.e().c();
    }

    private static final ClientCertLookupTable clientCertLookupTable = new ClientCertLookupTable();

    /** The client certificates the user chose, per host and port. */
    public static final class ClientCertLookupTable {
        private final java.util.Map<String, Object> certs = new java.util.concurrent.ConcurrentHashMap<>();

        /** Forgets every choice. */
        public void a() {
            certs.clear();
        }
    }

    public static ClientCertLookupTable a() {
        return clientCertLookupTable;
    }

    /** Hands the kernel's resource-cache statistics to the callback. */
    public static void b(org.chromium.base.Callback<java.util.HashMap<String, String>> callback) {
        org.chromium.base.library_loader.d.e().c();
    }

    /** Clears the kernel's code cache and says whether it did. */
    public static void c(org.chromium.base.Callback<Boolean> callback) {
        org.chromium.base.library_loader.d.e().c();
    }

    /** Turns on JavaScript coverage info and says whether it did. */
    public static void a(org.chromium.base.Callback<Boolean> callback) {
        org.chromium.base.library_loader.d.e().c();
    }

    /** Tells the callback of GPU context events. */
    public static void a(android.webkit.ValueCallback<Integer> callback) {
        org.chromium.base.library_loader.d.e().c();
    }

    /** Precaches resources with the given settings. */
    public static void a(java.util.HashMap resources, java.util.Map settings) {
        org.chromium.base.library_loader.d.e().c();
    }
}
