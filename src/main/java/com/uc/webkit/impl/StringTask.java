/*
 * Runnable that, when run, calls b on the proxy holder's target with the captured script string.
 */
package com.uc.webkit.impl;

final class StringTask implements Runnable {
    final ProxyHolder owner;

    final String script;

    StringTask(ProxyHolder proxyholder, String script) {
        owner = proxyholder;
        this.script = script;
    }

    public final void run() {
        owner.target.b(script);
    }
}
