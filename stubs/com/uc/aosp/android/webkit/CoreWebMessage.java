// Stand-in for the UC kernel's message (data plus transferred ports) sent through a message port.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.MessagePortWrapper;

public class CoreWebMessage {
    private final String data;
    private final MessagePortWrapper[] ports;

    public CoreWebMessage(String data, MessagePortWrapper[] ports) {
        this.data = data;
        this.ports = ports;
    }

    public String getData() {
        return data;
    }

    public MessagePortWrapper[] getPorts() {
        return ports;
    }
}
