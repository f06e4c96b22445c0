// Stand-in for the UC SDK's public back/forward list.
package com.uc.webview.export;

public abstract class WebBackForwardList {
    public abstract WebHistoryItem getCurrentItem();

    public abstract WebHistoryItem getItemAtIndex(int index);

    public abstract int getCurrentIndex();

    public abstract int getSize();
}
