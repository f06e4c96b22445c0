// Stand-in for the UC SDK's public soft-keyboard listener, set by the app.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

public interface OnSoftKeyboardListener {
    boolean displaySoftKeyboard(String type, int flags, ValueCallback resultCallback);

    boolean hideSoftKeyboard();

    boolean onFinishComposingText();
}
