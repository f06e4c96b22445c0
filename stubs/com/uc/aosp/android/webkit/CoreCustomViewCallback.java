// Stand-in for the UC kernel's callback that ends a page's custom (fullscreen) view.
package com.uc.aosp.android.webkit;

public interface CoreCustomViewCallback {
    void onCustomViewHidden();
}
