// Stand-in for the UC kernel's org.chromium.android_webview.ReplyProxyBase (Chromium's
// AwSupportLibIsomorphic; native kernel not rebuilt): holds the support-library object that
// stands for this kernel object.
package org.chromium.android_webview;

public abstract class ReplyProxyBase {
    private Object supportLibObject;

    public Object getSupportLibObject() {
        return supportLibObject;
    }

    public void setSupportLibObject(Object object) {
        supportLibObject = object;
    }
}
