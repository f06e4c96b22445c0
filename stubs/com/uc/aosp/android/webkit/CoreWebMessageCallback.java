// Stand-in for the UC kernel's message-port callback.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.MessagePortWrapper;

public abstract class CoreWebMessageCallback {
    public void onMessage(MessagePortWrapper port, CoreWebMessage message) {
    }
}
