/*
 * Bridges download-start events from the engine's DownloadStartListener to the embedder's
 * DownloadListener, and chooses between the extended and the plain callback by the listener's
 * runtime type.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.DownloadStartListener;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.internal.interfaces.DownloadExtensionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DownloadListenerAdapter implements DownloadStartListener {

    private volatile DownloadListener listener;

    public DownloadListenerAdapter(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
	public void dispatchDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, boolean fromUser, boolean doNotJump, String fileName, String webpageUrl, String webpageName, String webpageIcon, String[] redirects) {

        // With no listener the event is dropped silently.
        if (listener == null) {
            return;
        }

        // Extended listeners get every argument except userAgent, plus the redirect chain, while
        // plain listeners get only the five classic fields.
        if (listener instanceof DownloadExtensionListener) {
            // The redirects are copied into a new ArrayList, and a null array stays null rather
            // than becoming an empty list.
            List<String> redirectsArray = redirects == null ? null : new ArrayList<String>(Arrays.asList(redirects));
            ((DownloadExtensionListener) listener).onDownloadStartEx(url, webpageUrl, fileName, contentDisposition, mimetype, contentLength, fromUser, doNotJump, webpageName, webpageIcon, redirectsArray);
        } else {
            listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
