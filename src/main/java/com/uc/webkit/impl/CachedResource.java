package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents;

/**
 * One page of the back/forward cache: its live contents, or none for a page restored from saved
 * state or released to save memory. Only a page holding contents counts toward the cache limit
 * (it is unpinned); the page being shown is busy and is never released by the cache.
 */
final class CachedResource {
    AwContents contents;
    private final String url;
    private final boolean isPost;
    private final int config;
    private int id;
    private boolean active;
    private boolean released;

    CachedResource(AwContents contents, String url, boolean isPost, int config) {
        this.contents = contents;
        this.url = url;
        this.isPost = isPost;
        this.config = config;
    }

    /**
     * A page rebuilt from history has no contents and is neither active nor released until it is
     * attached.
     */
    CachedResource(HistoryEntry entry) {
        this.url = entry.url;
        this.isPost = entry.isPost;
        this.config = entry.bizMode;
    }

    void setId(int id) {
        this.id = id;
    }

    String getUrl() {
        return url;
    }

    AwContents getContents() {
        return contents;
    }

    /** Shows the page in the given contents; it becomes the busy (active) page. */
    void attach(AwContents webView) {
        contents = webView;
        released = false;
        active = true;
    }

    void suspend() {
        active = false;
    }

    boolean isActive() {
        return active;
    }

    /**
     * A page with no live contents is pinned and does not count toward the cache limit.
     */
    boolean isPinned() {
        return contents == null;
    }

    /**
     * Busy means active: attach sets it, and suspend or release clears it.
     */
    boolean isBusy() {
        return active;
    }

    boolean isReleased() {
        return released;
    }

    /** Drops the live contents; the page stays in the history and can be loaded again. */
    void release() {
        contents = null;
        released = true;
        active = false;
    }

    /**
     * Does no more than release: drops the reference without destroying the contents.
     */
    void destroy() {
        release();
    }
}
