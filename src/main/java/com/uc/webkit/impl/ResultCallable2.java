/*
 * Callable that returns the delegate's hit-test result, so the query can run on whichever thread
 * calls it.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class ResultCallable2 implements Callable
{

    final ContentsDelegate delegate;

    @Override
    public final Object call()
    {
        ContentsDelegate target = delegate;
        return target.getHitTestResult();
    }

    ResultCallable2(ContentsDelegate contentsDelegate)
    {
        delegate = contentsDelegate;
    }
}
