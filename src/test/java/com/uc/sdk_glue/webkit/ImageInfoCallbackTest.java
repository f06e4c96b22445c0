package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertEquals;

import com.uc.webview.internal.interfaces.IImageInfoListener;
import com.uc.webview.internal.interfaces.IImageInfoListenerEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The kernel's image events are routed to the app's listener by their type. */
public class ImageInfoCallbackTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Each call is recorded as one line, so the test can check both the arguments and the order.
     */
    private class Listener implements IImageInfoListener {
        @Override public void onImageAdded(String cur, String pre, int status, int w, int h) {
            calls.add("add " + cur + " " + pre + " " + status + " " + w + "x" + h);
        }
        @Override public void onImageDeleted(String url) { calls.add("del " + url); }
        @Override public void onImageUpdated(String url, int status) { calls.add("upd " + url + " " + status); }
        @Override public void onFocusImageUpdated(String url) { calls.add("focus " + url); }
    }

    /**
     * The arguments alternate key, value. An odd count throws when the last value is read.
     */
    private static HashMap<String, String> event(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void eventsReachListenerByType() {
        Listener l = new Listener();
        ImageInfoCallback cb = new ImageInfoCallback(l);
        cb.onReceiveValue(event("type", "ADD", "curUrl", "a.png", "preUrl", "p.png", "status", "1", "width", "20", "height", "10"));
        // A lazy-load ADD does not reach a plain listener's onImageAdded: the expected list has no
        // "lazy.png".
        cb.onReceiveValue(event("type", "ADD", "curUrl", "lazy.png", "lazyLoad", "1", "status", "1", "width", "1", "height", "1"));
        cb.onReceiveValue(event("type", "UPDATE", "url", "a.png", "status", "2"));
        cb.onReceiveValue(event("type", "FOCUS_UPDATE", "url", "a.png"));
        cb.onReceiveValue(event("type", "DELETE", "url", "a.png"));
        // A non-numeric status drops the event instead of throwing, so "b.png" never appears.
        cb.onReceiveValue(event("type", "UPDATE", "url", "b.png", "status", "x"));
        assertEquals("[add a.png p.png 1 20x10, upd a.png 2, focus a.png, del a.png]", calls.toString());
    }

    @Test
    public void extendedListenerGetsWholeAddEvent() {
        final List<HashMap> added = new ArrayList<>();
        class Ex extends Listener implements IImageInfoListenerEx {
            @Override public void onImageAddedEx(HashMap info) { added.add(info); }
        }
        // An extended listener gets the whole event map. onImageAdded, which it inherits, is not
        // called, so calls stays empty.
        new ImageInfoCallback(new Ex()).onReceiveValue(event("type", "ADD", "curUrl", "lazy.png", "lazyLoad", "1"));
        assertEquals(1, added.size());
        assertEquals("lazy.png", added.get(0).get("curUrl"));
        assertEquals(0, calls.size());
    }
}
