// Stand-in for the UC kernel's text-selection menu callback.
package com.uc.aosp.android.webkit;

import android.graphics.Point;
import android.graphics.Rect;

public interface TextSelectionCallback {
    boolean shouldShowSearch();

    boolean shouldShowShare();

    boolean handleSearch(String text);

    boolean handleShare(String text);

    boolean hasCustomMenu();

    void showMenu(boolean show);

    void updateMenuPosition(Point start, Point end, Rect contentRect, Rect screenRect);
}
