/*
 * Singleton IWebViewDatabase whose HTTP-auth and form-data queries go to the HttpAuthDatabase for
 * the most recently supplied context. Each getInstance call overwrites the shared static context,
 * so a caller passing a different context changes what later calls on the shared instance use.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;

import com.uc.aosp.android.webkit.HttpAuthDatabase;
import com.uc.webview.internal.interfaces.IWebViewDatabase;

public final class WebViewDatabaseAdapter implements IWebViewDatabase {
    private static Context appContext;
    private static final WebViewDatabaseAdapter instance = new WebViewDatabaseAdapter();

    public static WebViewDatabaseAdapter getInstance(Context aContext) {
        appContext = aContext;
        return instance;
    }

    @Override
    public final boolean hasUsernamePassword() {
        // The database is obtained but not queried, so this method returns false whatever it
        // holds. clearUsernamePassword likewise only obtains it.
        HttpAuthDatabase.getInstance(appContext);
        return false;
    }

    @Override
    public final void clearUsernamePassword() {
        HttpAuthDatabase.getInstance(appContext);
    }

    @Override
    public final boolean hasHttpAuthUsernamePassword() {
        return HttpAuthDatabase.getInstance(appContext).hasHttpAuthUsernamePassword();
    }

    @Override
    public final void clearHttpAuthUsernamePassword() {
        HttpAuthDatabase.getInstance(appContext).clearHttpAuthUsernamePassword();
    }

    @Override
    public final boolean hasFormData() {
        return HttpAuthDatabase.getInstance(appContext).hasFormData();
    }

    @Override
    public final void clearFormData() {
        HttpAuthDatabase.getInstance(appContext).clearFormData();
    }
}
