// Stand-in for the UC SDK's public JavaScript dialog result.
package com.uc.webview.export;

public interface JsResult {
    void cancel();

    void confirm();
}
