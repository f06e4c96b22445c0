// Stand-in for the UC SDK's hit-test result interface, which the core implements.
package com.uc.webview.internal.interfaces;

import android.graphics.Rect;

public interface IEnhancedHitTestResult {
    int getType();

    String getExtra();

    String getLinkUrl();

    String getImageUrl();

    String getAnchorText();

    boolean canEnterPictureMode();

    boolean hasImage();

    boolean imageIsLoaded();

    boolean imageIsVisible();

    Rect getBoundingClientRect();

    Object invoke(int method, Object[] params);
}
