/*
 * Runnable that captures a Context at construction and passes it to t5.a when run, so that call
 * happens on whatever thread runs the task.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.webkit.impl.t5;

final class ContextInitTask implements Runnable {
    private final Context context;

    @Override
    public final void run() {
        Context context = this.context;
        t5.a(context);
    }

    ContextInitTask(Context context) {
        this.context = context;
    }
}
