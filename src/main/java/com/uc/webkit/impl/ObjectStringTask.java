/*
 * Packages an object and a string so run can later call addJavascriptInterface with them, object
 * first and string second.
 */
package com.uc.webkit.impl;

final class ObjectStringTask implements Runnable {
    final ContentsDelegate target;
    final Object value;
    final String key;

    ObjectStringTask(ContentsDelegate d, Object o, String s) {
        target = d;
        value = o;
        key = s;
    }

    @Override
    public final void run() {
        this.target.addJavascriptInterface(this.value, this.key);
    }
}
