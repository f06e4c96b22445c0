// Stand-in for the UC kernel's org.chromium.android_webview.permission.AwPermissionRequest: a page's
// pending request for device resources. The renderer that waits for the answer is not rebuilt.
package org.chromium.android_webview.permission;

public class AwPermissionRequest {
    /** Denies the request. */
    public void a() {
    }
}
