// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.e8, the HTTP-auth
// credential database (native kernel not rebuilt): it hands on to Android's own WebViewDatabase.
package org.chromium.android_webview;

import android.content.Context;
import android.webkit.WebViewDatabase;

public class e8 {
    private final WebViewDatabase database;

    public e8(Context context) {
        this.database = WebViewDatabase.getInstance(context);
    }

    public String[] a(String host, String realm) {
        return database.getHttpAuthUsernamePassword(host, realm);
    }

    public boolean b() {
        return database.hasHttpAuthUsernamePassword();
    }

    public void a() {
        database.clearHttpAuthUsernamePassword();
    }

    public void a(String host, String realm, String username, String password) {
        database.setHttpAuthUsernamePassword(host, realm, username, password);
    }
}
