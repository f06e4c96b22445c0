package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;

import com.uc.webkit.impl.NavigationEntry2;
import com.uc.webview.export.WebHistoryItem;

/**
 * Exposes a core navigation entry as a WebHistoryItem. When constructed with null, every getter
 * returns null instead of throwing. Values are read from the entry on each call, not cached.
 */
public final class WebHistoryItemAdapter extends WebHistoryItem {

    private NavigationEntry2 coreItem;

    @Override
    public final String getUrl() {
        NavigationEntry2 navigationentry2 = coreItem;
        String url;
        if (navigationentry2 != null) {
            url = navigationentry2.getUrl();
        } else {
            url = null;
        }
        return url;
    }

    @Override
    public final String getOriginalUrl() {
        NavigationEntry2 navigationentry2 = coreItem;
        String url;
        if (navigationentry2 != null) {
            url = navigationentry2.getOriginalUrl();
        } else {
            url = null;
        }
        return url;
    }

    @Override
    public final String getTitle() {
        NavigationEntry2 navigationentry2 = coreItem;
        String title;
        if (navigationentry2 != null) {
            title = navigationentry2.getTitle();
        } else {
            title = null;
        }
        return title;
    }

    @Override
    public final Bitmap getFavicon() {
        NavigationEntry2 navigationentry2 = coreItem;
        Bitmap bitmap;
        if (navigationentry2 != null) {
            bitmap = navigationentry2.getFavicon();
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public WebHistoryItemAdapter(NavigationEntry2 navigationentry2) {
        coreItem = navigationentry2;
    }
}
