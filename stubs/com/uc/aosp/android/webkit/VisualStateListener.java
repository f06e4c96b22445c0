// Stand-in for the UC WebView SDK's com.uc.aosp.android.webkit.VisualStateListener (SDK not in the
// tree): told when the requested visual state of a web view is ready.
package com.uc.aosp.android.webkit;

public interface VisualStateListener {
    void onVisualStateReady(long requestId);
}
