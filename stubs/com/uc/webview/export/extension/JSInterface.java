// Stand-in for the UC SDK's JSInterface: the call context of a JavaScript-interface callback, backed
// by the kernel's implementation object.
package com.uc.webview.export.extension;

public class JSInterface {
    private final Object mImpl;

    public JSInterface(Object impl) {
        mImpl = impl;
    }

    public Object getImpl() {
        return mImpl;
    }
}
