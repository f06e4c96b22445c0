// Stand-in for the UC kernel's listener on an embedded native view: the page side's reaction to the
// view's full-screen, size, poster and data changes.
package com.uc.webkit.impl;

public interface EmbedViewListener {
    void onEnterFullScreen();

    void onExitFullScreen();

    void onViewSizeChanged();

    void onPosterUrlChanged();

    void onViewDataSent();
}
