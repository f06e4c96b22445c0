/*
 * Presents a core NavigationEntry2 as an SDK WebHistoryItem. Each getter reads the entry again on
 * every call, so nothing is cached, and a null entry makes the URL, original URL, title and
 * favicon all return null instead of throwing.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;

import com.uc.webkit.impl.NavigationEntry2;
import com.uc.webview.export.WebHistoryItem;

public final class WebHistoryItemAdapter extends WebHistoryItem {

    /**
     * Set only by the constructor and may be null.
     */
    private NavigationEntry2 coreItem;

    @Override
    public final String getUrl() {
        NavigationEntry2 entry = coreItem;
        String url;
        if (entry != null) {
            url = entry.getUrl();
        } else {
            url = null;
        }
        return url;
    }

    @Override
    public final String getOriginalUrl() {
        NavigationEntry2 entry = coreItem;
        String url;
        if (entry != null) {
            url = entry.getOriginalUrl();
        } else {
            url = null;
        }
        return url;
    }

    @Override
    public final String getTitle() {
        NavigationEntry2 entry = coreItem;
        String title;
        if (entry != null) {
            title = entry.getTitle();
        } else {
            title = null;
        }
        return title;
    }

    @Override
    public final Bitmap getFavicon() {
        NavigationEntry2 entry = coreItem;
        Bitmap bitmap;
        if (entry != null) {
            bitmap = entry.getFavicon();
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public WebHistoryItemAdapter(NavigationEntry2 entry) {
        coreItem = entry;
    }
}
