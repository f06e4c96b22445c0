/*
 * Forwards find-on-page results from the engine to the embedder's WebView.FindListener, passing
 * the match ordinal, match count and done flag through unchanged.
 */
package com.uc.sdk_glue.webkit;

import android.util.Log;

import com.uc.aosp.android.webkit.FindResultListener;
import com.uc.webview.export.WebView;

final class FindListenerAdapter implements FindResultListener {

    private WebView.FindListener listener;

    FindListenerAdapter(WebView.FindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Without a listener the result is logged as an error under the WebViewAdapter tag and
        // dropped, so a find listener has to be set before searching.
        if (listener == null) {
            Log.e("WebViewAdapter", "onFindResultReceived, mListener is null! You must setFindListener before find-on-page.");
            return;
        }
        listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }

}
