// Stand-in for the UC SDK's public JavaScript prompt result.
package com.uc.webview.export;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
