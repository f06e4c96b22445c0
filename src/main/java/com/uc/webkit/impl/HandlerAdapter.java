/*
 * Adapts a w1 object to the v type. Each of the six overridden methods calls the method of the
 * same name on the wrapped object and returns its result unchanged. The only state is the wrapped
 * reference, which is fixed at construction.
 */
package com.uc.webkit.impl;

import android.content.Intent;

import com.uc.aosp.android.webkit.v;

import org.chromium.android_webview.w1;

final class HandlerAdapter extends v {

    final w1 target;

    HandlerAdapter(w1 handler) {
        target = handler;
    }

    @Override
    public final int d() {
        return target.d();
    }

    @Override
    public final String[] b() {
        return target.b();
    }

    @Override
    public final boolean f() {
        return target.f();
    }

    @Override
    public final String e() {
        return target.e();
    }

    @Override
    public final String c() {
        return target.c();
    }

    @Override
    public final Intent a() {
        return target.a();
    }
}
