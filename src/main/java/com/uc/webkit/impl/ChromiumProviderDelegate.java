/*
 * Exposes an e8 store through the p0 interface while keeping every store access on the UI thread.
 * Each method tests ThreadUtils.f(): off the UI thread it wraps the call in a task object for
 * factory.runOnUiThread and uses that method's return value as the result where there is one; on
 * the UI thread it calls delegate, u3.a or N directly.
 */
package com.uc.webkit.impl;

import android.os.Build;
import android.webkit.ValueCallback;

import com.uc.webview.J.N;

import org.chromium.android_webview.e8;
import org.chromium.base.ThreadUtils;

final class ChromiumProviderDelegate extends com.uc.aosp.android.webkit.p0 {
    final e8 delegate;
    private final WebViewChromiumFactoryProvider factory;

    public ChromiumProviderDelegate(WebViewChromiumFactoryProvider factory, e8 delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    private static boolean isOffUiThread() {
        return !ThreadUtils.f();
    }

    @Override
    public final void a() {
        // On API 26 and above this method does nothing at all.
        if (Build.VERSION.SDK_INT < 26) {
            if (isOffUiThread()) {
                this.factory.runOnUiThread(new LegacyDataClearTask());
            } else {
                // A first UnsatisfiedLinkError leads to exactly one repeat call of the same entry
                // point; a second one propagates to the caller.
                try {
                    N.MonDM6EC();
                } catch (UnsatisfiedLinkError e) {
                    N.MonDM6EC();
                }
            }
        }
    }

    @Override
    public final void a(ValueCallback valueCallback) {
        // Answers immediately with null, without touching delegate or switching threads.
        valueCallback.onReceiveValue(null);
    }

    public final String[] a(String str, String str2) {
        return isOffUiThread() ? (String[]) this.factory.runOnUiThread(new DatabaseLookupTask(this, str, str2)) : this.delegate.a(str, str2);
    }

    @Override
    public final boolean d() {
        return isOffUiThread() ? ((Boolean) this.factory.runOnUiThread(new DatabaseCheckTask(this))).booleanValue() : this.delegate.b();
    }

    @Override
    public final void b() {
        if (isOffUiThread()) {
            this.factory.runOnUiThread(new DatabaseClearTask(this));
        } else {
            this.delegate.a();
        }
    }

    @Override
    public final boolean c() {
        // Returns false on API 26 and above without any thread check; below that, u3.a gives the
        // answer, run through LegacyDataCheckTask when called off the UI thread.
        return Build.VERSION.SDK_INT >= 26 ? false : isOffUiThread() ? ((Boolean) this.factory.runOnUiThread(new LegacyDataCheckTask())).booleanValue() : org.chromium.android_webview.u3.a();
    }

    public final void a(String str, String str2, String str3, String str4) {
        if (isOffUiThread()) {
            this.factory.runOnUiThread(new DatabaseStoreTask(this, str, str2, str3, str4));
        } else {
            this.delegate.a(str, str2, str3, str4);
        }
    }
}
