package com.uc.webkit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.chromium.android_webview.AwContents;
import org.junit.After;
import org.junit.Test;

/** The back/forward cache keeps at most `limit` live pages and releases the least recently used. */
public class ResourceLruCacheTest {
    private final ResourceLruCache cache = ResourceLruCache.getInstance();
    private final List<Integer> ids = new ArrayList<>();

    private CachedResource page(String url) {
        CachedResource page = new CachedResource(new AwContents(), url, false, 0);
        ids.add(cache.add(page));
        return page;
    }

    @After
    public void emptyTheCache() {
        for (Integer id : ids) {
            cache.remove(id);
        }
        // The first test relies on a limit of 5. Without this reset, the second test's limit of 0
        // would carry over.
        cache.setLimit(5);
    }

    @Test
    public void leastRecentlyUsedLivePageIsReleasedFirst() {
        CachedResource first = page("https://a.example/1");
        CachedResource second = page("https://a.example/2");
        for (int i = 3; i <= 5; i++) {
            page("https://a.example/" + i);
        }
        // Touching the first page makes it the most recent, which leaves the second as least
        // recently used.
        cache.touch(ids.get(0));

        // A sixth live page exceeds the limit of 5, so the least recently used page, the second,
        // is released.
        page("https://a.example/6");

        assertFalse(first.isReleased());
        assertTrue(second.isReleased());
        // A released page stays in the cache under its id; only its contents are released.
        assertSame(second, cache.get(ids.get(1)));
        // Worked: 6 pages added and 1 released leaves 5 counted.
        assertEquals(5, cache.getUnpinnedCount());
    }

    @Test
    public void shownAndContentlessPagesAreNeverReleased() {
        CachedResource shown = page("https://b.example/shown");
        // Attaching makes the page shown, which pins it against release.
        shown.attach(new AwContents());
        // Built from a history entry with no live contents, so it has nothing to release.
        CachedResource restored = new CachedResource(new HistoryEntry("https://b.example/saved", false, 0));
        ids.add(cache.add(restored));
        CachedResource other = page("https://b.example/other");

        // A limit of 0 asks for every releasable page to go, and only "other" qualifies.
        cache.setLimit(0);

        assertFalse(shown.isReleased());
        assertFalse(restored.isReleased());
        assertTrue(other.isReleased());
        // Nothing is left to release, so evict(3) returns 0.
        assertEquals(0, cache.evict(3));
    }
}
