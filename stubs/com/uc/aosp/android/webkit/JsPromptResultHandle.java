// Stand-in for the UC kernel's handle of a JavaScript prompt dialog result.
package com.uc.aosp.android.webkit;

public interface JsPromptResultHandle extends JsResultHandle {
    void confirm(String result);
}
