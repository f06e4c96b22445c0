// Stand-in for the UC SDK's public HTTP authentication handler.
package com.uc.webview.export;

public abstract class HttpAuthHandler {
    public abstract void cancel();

    public abstract void proceed(String username, String password);

    public abstract boolean useHttpAuthUsernamePassword();
}
