// Stand-in for the UC SDK's text-selection extension: its client customises the selection menu.
package com.uc.webview.export.extension;

import android.graphics.Point;
import android.graphics.Rect;

public class TextSelectionExtension {
    public interface TextSelectionClient {
        boolean shouldShowSearchItem();

        boolean shouldShowShareItem();

        boolean onSearchClicked(String text);

        boolean onShareClicked(String text);

        boolean needCustomMenu();

        void showSelectionMenu(boolean show);

        void onUpdateMenuPosition(Point start, Point end, Rect contentRect, Rect screenRect);
    }
}
