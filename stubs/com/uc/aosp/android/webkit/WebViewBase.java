// Stand-in for the UC kernel's WebView base view: the view the engine draws a page into. The engine
// is not rebuilt, so the view has no page of its own.
package com.uc.aosp.android.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class WebViewBase extends FrameLayout {
    public WebViewBase(Context context, int mode) {
        super(context);
    }

    public WebViewBase(Context context, AttributeSet attrs, Map<String, Object> options) {
        super(context, attrs);
    }

    /** Reloads the page; the engine that holds it lives in the kernel's native library. */
    public void reload() {
        org.chromium.base.library_loader.d.e().c();
    }

    /** Destroys the view: it lets go of what it shows. */
    public void destroy() {
        removeAllViews();
    }
}
