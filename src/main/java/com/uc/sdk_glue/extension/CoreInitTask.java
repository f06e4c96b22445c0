/*
 * Runnable that passes the captured Context to WebViewEngine.initContext and then calls
 * WebViewEngine.initCpd, on the thread that runs it.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.sdk_glue.webkit.WebViewEngine;

final class CoreInitTask implements Runnable {
    private final Context context;

    @Override
    public final void run() {
        Context context = this.context;
        WebViewEngine.initContext(context);
        WebViewEngine.initCpd();
    }

    CoreInitTask(Context context) {
        this.context = context;
    }
}
