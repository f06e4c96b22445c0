// Stand-in for the UC kernel's HTTP authentication handler of one request.
package com.uc.aosp.android.webkit;

public interface HttpAuthHandler {
    void cancel();

    void proceed(String username, String password);

    boolean useHttpAuthUsernamePassword();
}
