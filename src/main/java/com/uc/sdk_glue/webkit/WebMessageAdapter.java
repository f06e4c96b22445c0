/*
 * Wraps an SDK WebMessage as a CoreWebMessage for posting to a core port. The constructor passes
 * the data and converted ports to the superclass, and the getters read and convert again from the
 * wrapped message on each call.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreWebMessage;
import com.uc.webkit.impl.MessagePortWrapper;
import com.uc.webview.export.WebMessage;

public final class WebMessageAdapter extends CoreWebMessage {

    WebMessage webMessage;

    @Override
    public final String getData() {
        return webMessage.getData();
    }

    @Override
    public final MessagePortWrapper[] getPorts() {
        return WebMessagePortAdapter.toWebkitPorts(webMessage.getPorts());
    }

    public WebMessageAdapter(WebMessage webmessage) {
        super(webmessage.getData(), WebMessagePortAdapter.toWebkitPorts(webmessage.getPorts()));
        webMessage = webmessage;
    }
}
