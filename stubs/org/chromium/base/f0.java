// Stand-in for the UC kernel's WebView crash-info recorder (obfuscated org.chromium.base.f0): it
// keeps the WebView events of the process, and the view and URL that show, as the crash info a
// crash report would carry (handed to the crash SDK stand-in, CrashSDK).
package org.chromium.base;

import java.util.ArrayDeque;
import java.util.Deque;

public final class f0 {
    private static final int MAX_EVENTS = 64;
    private static final Deque<String> events = new ArrayDeque<>();
    private static int visibleViewHash;

    private f0() {
    }

    /** Records a WebView life-cycle event (creation, destruction, page start). */
    public static synchronized void b(String event) {
        if (events.size() == MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(event);
        CrashSDK.addCrashInfo("webview_events", String.join("\n", events));
    }

    /** Records a WebView page event. */
    public static void a(String event) {
        b(event);
    }

    /** Adds one key of crash info. */
    public static void a(String key, String value) {
        CrashSDK.addCrashInfo(key, value);
    }

    /** Records the view (by hash) and URL that show; isOrigin: the URL as first loaded. */
    public static synchronized void a(int viewHash, String url, boolean isOrigin) {
        visibleViewHash = viewHash;
        CrashSDK.addCrashInfo(isOrigin ? "visible_origin_url" : "visible_url", viewHash + " " + url);
    }

    /** The hash of the view last recorded as showing, 0 when none. */
    public static synchronized int a() {
        return visibleViewHash;
    }
}
