// Stand-in for the UC SDK's listener on a WebView's back/forward list.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebHistoryItem;

public interface IBackForwardListListener {
    void onNewHistoryItem(WebHistoryItem item);

    void onIndexChanged(WebHistoryItem item, int index);
}
