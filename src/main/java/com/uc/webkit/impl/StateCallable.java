/*
 * A Callable whose call returns the delegate's getContentHeight result as an Object, computed
 * afresh on each invocation.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class StateCallable implements Callable {

    final ContentsDelegate target;

    StateCallable(ContentsDelegate delegate) {
        this.target = delegate;
    }

    @Override
    public final Object call() {
        return this.target.getContentHeight();
    }
}
