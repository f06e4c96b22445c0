// Stand-in for the UC SDK's soft-keyboard listener type that the kernel calls.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

public abstract class ISoftKeyboardListener {
    public abstract boolean displaySoftKeyboard(String type, int flags, ValueCallback resultCallback);

    public abstract boolean hideSoftKeyboard();

    public abstract boolean onFinishComposingText();
}
