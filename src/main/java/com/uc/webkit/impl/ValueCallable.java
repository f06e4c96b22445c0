/*
 * A Callable whose call returns the delegate's getFavicon result as an Object, fetched anew each
 * time it is invoked.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class ValueCallable implements Callable {

    final ContentsDelegate target;

    ValueCallable(ContentsDelegate delegate) {
        this.target = delegate;
    }

    @Override
    public final Object call() {
        return this.target.getFavicon();
    }
}
