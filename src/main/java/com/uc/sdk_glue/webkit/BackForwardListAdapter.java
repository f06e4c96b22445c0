/*
 * Exposes an engine HistoryList through the public WebBackForwardList API, wrapping entries in
 * WebHistoryItemAdapter and returning null or -1 when the history is absent or empty.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.HistoryList;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;

public final class BackForwardListAdapter extends WebBackForwardList {

    private HistoryList history;

    public BackForwardListAdapter(HistoryList history) {
        this.history = history;
    }

    @Override
    public final WebHistoryItem getCurrentItem() {
        // A new wrapper is built on every call, so two calls for the same entry return distinct
        // objects.
        return (history != null && history.getSize() > 0) ? new WebHistoryItemAdapter(history.getCurrentItem()) : null;
    }

    @Override
    public final WebHistoryItem getItemAtIndex(int index) {
        return (history != null && history.getSize() > 0) ? new WebHistoryItemAdapter(history.getItemAtIndex(index)) : null;
    }

    @Override
    public final int getCurrentIndex() {
        return (history != null && history.getSize() > 0) ? history.getCurrentIndex() : -1;
    }

    @Override
    public final int getSize() {
        // Only a null history gives -1; an empty one reports 0 here, while getCurrentIndex still
        // gives -1.
        return history != null ? history.getSize() : -1;
    }

}
