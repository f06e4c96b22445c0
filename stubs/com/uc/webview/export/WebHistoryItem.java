// Stand-in for the UC SDK's public history item.
package com.uc.webview.export;

import android.graphics.Bitmap;

public abstract class WebHistoryItem {
    public abstract String getUrl();

    public abstract String getOriginalUrl();

    public abstract String getTitle();

    public abstract Bitmap getFavicon();
}
