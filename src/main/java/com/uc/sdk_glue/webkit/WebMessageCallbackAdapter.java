/*
 * Delivers core port messages to an app's WebMessagePort.WebMessageCallback. Each onMessage wraps
 * the receiving core port in a new WebMessagePortAdapter and rebuilds the message as an SDK
 * WebMessage with converted ports, so the app receives SDK types.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreWebMessage;
import com.uc.aosp.android.webkit.CoreWebMessageCallback;
import com.uc.webkit.impl.MessagePortWrapper;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebMessagePort;

final class WebMessageCallbackAdapter extends CoreWebMessageCallback {
    final WebMessagePort.WebMessageCallback callback;

    @Override
    public final void onMessage(MessagePortWrapper corePort, CoreWebMessage coreMessage) {
        // A new adapter is made for each message, so the port object the app receives is a
        // different instance every time.
        WebMessagePortAdapter port = new WebMessagePortAdapter(corePort);
        WebMessage message = new WebMessage(coreMessage.getData(), WebMessagePortAdapter.toWebMessagePorts(coreMessage.getPorts()));
        callback.onMessage(port, message);
    }

    WebMessageCallbackAdapter(WebMessagePort.WebMessageCallback webMessageCallback) {
        super();
        callback = webMessageCallback;
    }
}
