/*
 * Finishes the new-window handshake between the app and the core engine.
 * WebChromeClientAdapter.onCreateWindow gives the app a message aimed at this handler. That
 * message's obj is an SDK WebViewTransport, and its data bundle carries the engine's original
 * result message under "resultMsg". When the app sends it back with a view in the transport, this
 * handler puts that view's core view into the engine's CoreWebViewTransport and sends the engine's
 * message on to its own target.
 */
package com.uc.sdk_glue.webkit;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uc.aosp.android.webkit.CoreWebViewTransport;
import com.uc.aosp.android.webkit.WebViewBase;
import com.uc.webview.export.WebView;

final class NewWindowHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        // Messages with any other what value are ignored.
        if (message.what == 100) {
            Bundle data = message.getData();
            if (data != null) {
                WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport)message.obj;
                Message resultMsg;
                // The typed getParcelable(String, Class) overload exists only from API 33, so
                // earlier versions call the untyped form directly, and later ones go through e.a
                // with that Bundle method and the arguments "resultMsg" and Message.class.
                if (Build.VERSION.SDK_INT < 33) {
                    resultMsg = (Message)data.getParcelable("resultMsg");
                } else {
                    Class bundleClass = Bundle.class;
                    resultMsg =
                            (Message)
                                    org.chromium.base.utils.e.a(
                                            Message.class,
                                            data,
                                            org.chromium.base.utils.e.a(
                                                    bundleClass,
                                                    "getParcelable",
                                                    new Class[] {String.class, Class.class}),
                                            new Object[] {"resultMsg", Message.class});
                }
                CoreWebViewTransport coreTransport = (CoreWebViewTransport)resultMsg.obj;
                // A missing or destroyed view sets a null core view, but the engine's message is
                // still sent, so the engine gets a reply either way.
                if (webViewTransport.getWebView() == null
                        || webViewTransport.getWebView().isDestroied()) {
                    coreTransport.setWebView(null);
                } else {
                    coreTransport.setWebView(
                            (WebViewBase)
                                    webViewTransport
                                            .getWebView()
                                            .getCoreView());
                }
                resultMsg.sendToTarget();
            } else {
                // A message with the handled what value but no data bundle throws instead of being
                // ignored.
                throw new RuntimeException("data is null for NEW_WEBVIEW_CREATED");
            }
        }
    }

    NewWindowHandler() {}
}
