/*
 * Runnable that, when run, invokes the holder's proxy with the stored key and with the callback
 * wrapped by CallbackWrapper. All three values are fixed at construction.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class CallbackRunnable implements Runnable
{

    final ProxyHolder holder;
    
    final String id;
    
    final ValueCallback callback;

    @Override
    public final void run()
    {
        holder.proxy.invoke(id, CallbackWrapper.wrap(callback));
    }

    CallbackRunnable(ProxyHolder proxyHolder, String key, ValueCallback valueCallback)
    {
        holder = proxyHolder;
        id = key;
        callback = valueCallback;
    }
}
