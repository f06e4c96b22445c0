/*
 * Runnable that, when run, calls a on the proxy holder's target with the captured script and the
 * ValueCallback as wrapped by CallbackWrapper.wrap.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class ValueCallbackTask implements Runnable {
    final ProxyHolder owner;

    final String script;

    final ValueCallback callback;

    ValueCallbackTask(ProxyHolder owner,String script,ValueCallback callback) {
        this.owner = owner;
        this.script = script;
        this.callback = callback;
    }

    public final void run() {
        owner.target.a(script, CallbackWrapper.wrap(callback));
    }
}
