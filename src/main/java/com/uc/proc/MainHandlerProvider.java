/*
 * Creates one Handler on the first caller's Looper and returns that same Handler on every later
 * call, ignoring role and modeId.
 */
package com.uc.proc;

import android.os.Handler;
import android.os.Looper;

final class MainHandlerProvider implements HandlerProvider {
    private Handler handler;

    @Override
    public final Handler getHandler(int role, int modeId) {
        if(handler == null)
            handler = new Handler(Looper.myLooper());
        return handler;
    }
}
