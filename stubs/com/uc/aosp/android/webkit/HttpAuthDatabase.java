// Stand-in for the UC kernel's HTTP-auth and form database: hands on to Android's own
// WebViewDatabase.
package com.uc.aosp.android.webkit;

import android.content.Context;
import android.webkit.WebViewDatabase;

public final class HttpAuthDatabase {
    private final WebViewDatabase database;

    private HttpAuthDatabase(WebViewDatabase database) {
        this.database = database;
    }

    public static HttpAuthDatabase getInstance(Context context) {
        return new HttpAuthDatabase(WebViewDatabase.getInstance(context));
    }

    public boolean hasHttpAuthUsernamePassword() {
        return database.hasHttpAuthUsernamePassword();
    }

    public void clearHttpAuthUsernamePassword() {
        database.clearHttpAuthUsernamePassword();
    }

    public boolean hasFormData() {
        return database.hasFormData();
    }

    public void clearFormData() {
        database.clearFormData();
    }
}
