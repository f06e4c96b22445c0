/*
 * Handler bound to the looper given at construction; for message code 1 it calls
 * dumpVisibleUrl(true) on the shared WebViewRegistry, and it ignores every other code.
 */
package com.uc.sdk_glue.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.sdk_glue.extension.WebViewRegistry;

final class ExtensionMessageHandler extends Handler {
    
    ExtensionMessageHandler(Looper looper) {
        super(looper);
    }
    
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1: {
            WebViewRegistry.getInstance().dumpVisibleUrl(true);
            break;
        }
        }
    }
    
}
