/*
 * Adapts an OnSoftKeyboardListener to ISoftKeyboardListener, passing show, hide and
 * finish-composing requests straight to it and returning its boolean answers unchanged.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.webview.export.extension.ISoftKeyboardListener;
import com.uc.webview.export.extension.OnSoftKeyboardListener;

final class SoftKeyboardListenerAdapter extends ISoftKeyboardListener {
    
    final OnSoftKeyboardListener listener;
    
    SoftKeyboardListenerAdapter(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }
    
    /**
     * The result callback is handed over as is, so the listener decides when to call it and with
     * what value.
     */
    @Override
    public boolean displaySoftKeyboard(String type, int flags,  ValueCallback resultCallback) {
        return listener.displaySoftKeyboard(type, flags, resultCallback);
    }
    
    @Override
    public boolean hideSoftKeyboard() {
        return listener.hideSoftKeyboard();
    }
    
    @Override
    public boolean onFinishComposingText() {
        return listener.onFinishComposingText();
    }
    
}
