/*
 * A Callable that, each time it is called, returns what the delegate's getResult yields, typed as
 * Object.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class ResultCallable3 implements Callable {

    final ContentsDelegate target;

    ResultCallable3(ContentsDelegate delegate) {
        this.target = delegate;
    }

    @Override
    public final Object call() {
        return this.target.getResult();
    }
}
