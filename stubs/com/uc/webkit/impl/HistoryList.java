// Stand-in for the UC kernel's history list of one WebView.
package com.uc.webkit.impl;

public interface HistoryList {
    int getSize();

    int getCurrentIndex();

    NavigationEntry2 getCurrentItem();

    NavigationEntry2 getItemAtIndex(int index);
}
