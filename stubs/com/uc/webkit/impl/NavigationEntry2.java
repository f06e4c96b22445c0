// Stand-in for the UC kernel's navigation (history) entry.
package com.uc.webkit.impl;

import android.graphics.Bitmap;

public interface NavigationEntry2 {
    String getUrl();

    String getOriginalUrl();

    String getTitle();

    Bitmap getFavicon();
}
