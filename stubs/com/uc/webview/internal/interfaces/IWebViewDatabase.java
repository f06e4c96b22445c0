// Stand-in for the UC SDK's WebView database interface that the core provides.
package com.uc.webview.internal.interfaces;

public interface IWebViewDatabase {
    boolean hasUsernamePassword();

    void clearUsernamePassword();

    boolean hasHttpAuthUsernamePassword();

    void clearHttpAuthUsernamePassword();

    boolean hasFormData();

    void clearFormData();
}
