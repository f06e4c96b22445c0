// Stand-in for the UC kernel's handle of a JavaScript alert/confirm dialog result.
package com.uc.aosp.android.webkit;

public interface JsResultHandle {
    void cancel();

    void confirm();
}
