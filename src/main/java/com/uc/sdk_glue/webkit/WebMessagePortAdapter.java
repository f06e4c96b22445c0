/*
 * SDK WebMessagePort backed by a core MessagePortWrapper. Posting, closing and callback
 * registration are passed to the core port, with SDK messages and callbacks wrapped in their
 * adapters. The two static helpers convert port arrays in each direction for WebMessageAdapter and
 * WebMessageCallbackAdapter.
 */
package com.uc.sdk_glue.webkit;

import android.os.Handler;

import com.uc.webkit.impl.MessagePortWrapper;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebMessagePort;

public final class WebMessagePortAdapter extends WebMessagePort {
    private MessagePortWrapper corePort;

    @Override
    public final void postMessage(WebMessage webmessage) {
        corePort.postMessage(new WebMessageAdapter(webmessage));
    }

    @Override
    public final void close() {
        corePort.close();
    }

    public static MessagePortWrapper[] toWebkitPorts(WebMessagePort[] messageports) {
        // Null becomes null, and the result keeps the input's length. Any entry that is not a
        // WebMessagePortAdapter, including null, leaves a null slot at its index; for example, an
        // array holding an adapter and then some other port gives the adapter's core port and then
        // null.
        if (messageports == null) return null;

        MessagePortWrapper[] coreports = new MessagePortWrapper[messageports.length];
        for (int i = 0; i < messageports.length; i++) {
            WebMessagePort messageport = messageports[i];
            if (messageport instanceof WebMessagePortAdapter) {
                coreports[i] = ((WebMessagePortAdapter)messageport).corePort;
            }
        }
        return coreports;
    }

    @Override
    public final void setWebMessageCallback(WebMessageCallback webmessagecallback) {
        setWebMessageCallback(webmessagecallback, null);
    }

    @Override
    public final void setWebMessageCallback(WebMessageCallback webmessagecallback, Handler handler) {
        // Each call wraps the given callback in a new WebMessageCallbackAdapter before passing it
        // to the core port.
        corePort.setMessageCallback(new WebMessageCallbackAdapter(webmessagecallback), handler);
    }

    public static WebMessagePort[] toWebMessagePorts(MessagePortWrapper[] messageportwrappers) {
        // Unlike toWebkitPorts, every entry gets a new adapter, so a null wrapper produces an
        // adapter around null instead of a null slot.
        if (messageportwrappers == null) return null;

        WebMessagePortAdapter ports[] = new WebMessagePortAdapter[messageportwrappers.length];
        for (int i = 0; i < messageportwrappers.length; i++) {
            ports[i] = new WebMessagePortAdapter(messageportwrappers[i]);
        }
        return ports;
    }

    WebMessagePortAdapter(MessagePortWrapper coreport) {
        corePort = coreport;
    }
}
