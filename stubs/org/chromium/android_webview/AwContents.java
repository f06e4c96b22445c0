// Stand-in for the UC kernel's org.chromium.android_webview.AwContents, the renderer-backed
// contents of one web view (native kernel not rebuilt): with no renderer here, a deferred load and
// the password prompts have nothing to reach and do nothing.
package org.chromium.android_webview;

public class AwContents {
    /** Told when the frame with the given request id is ready to draw. */
    public abstract static class VisualStateCallback {
        public abstract void a(long requestId);
    }

    /** Starts the load that was deferred until the contents were shown. */
    public void J0() {
    }

    public void showPasswordSavePrompt(boolean update, String username, String password, String url) {
    }

    public void showPasswordFillPrompt(String[] usernames, String[] passwords) {
    }
}
