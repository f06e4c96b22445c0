/*
 * Adapts an app-supplied TextSelectionClient to the engine's TextSelectionCallback, passing each
 * query and event straight through. With no client, the search and share items report as shown,
 * click handling and custom-menu queries report false, and menu show and position updates are
 * dropped.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Point;
import android.graphics.Rect;

import com.uc.aosp.android.webkit.TextSelectionCallback;
import com.uc.webview.export.extension.TextSelectionExtension;

public final class TextSelectionDelegate implements TextSelectionCallback {

    private TextSelectionExtension.TextSelectionClient client;

    public TextSelectionDelegate(TextSelectionExtension.TextSelectionClient client) {
        this.client = client;
    }

    @Override
    public boolean shouldShowSearch() {
        // Defaults to true, so the search item stays enabled when no client is installed.
        return client != null ? client.shouldShowSearchItem() : true;
    }

    @Override
    public boolean shouldShowShare() {
        return client != null ? client.shouldShowShareItem() : true;
    }

    @Override
    public boolean handleSearch(String text) {
        // False with no client reports the click as not handled by the app.
        return client != null ? client.onSearchClicked(text) : false;
    }

    @Override
    public boolean handleShare(String text) {
        return client != null ? client.onShareClicked(text) : false;
    }

    @Override
    public boolean hasCustomMenu() {
        // When this is false, showMenu and updateMenuPosition still forward to the client if one
        // is set; this method does not gate them.
        return client != null ? client.needCustomMenu() : false;
    }

    @Override
    public void showMenu(boolean show) {
        if (client != null) {
            client.showSelectionMenu(show);
        }
    }

    @Override
    public void updateMenuPosition(Point start, Point end, Rect contentRect, Rect screenRect) {
        if (client != null) {
            client.onUpdateMenuPosition(start, end, contentRect, screenRect);
        }
    }

}
