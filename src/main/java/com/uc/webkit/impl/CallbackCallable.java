/*
 * Callable that, when called, asks the stored delegate to collect text into the stored callback.
 * Any result comes through that callback, since call always returns null.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import java.util.concurrent.Callable;

final class CallbackCallable implements Callable
{

    final ContentsDelegate delegate;
    
    final ValueCallback callback;

    @Override
    public final Object call()
    {
        delegate.collectText(callback);
        return null;
    }

    CallbackCallable(ContentsDelegate contentsDelegate, ValueCallback valueCallback)
    {
        delegate = contentsDelegate;
        callback = valueCallback;
    }
}
