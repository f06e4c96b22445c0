/*
 * Links a native password manager to an AwContents. Native code creates the client and calls it to
 * show save and fill prompts, which go to the contents. The user's answers go back through the two
 * native callbacks. Prompts are dropped until setContents is called, and answers are dropped once
 * clientDestroyed zeroes the handle.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public class AwPasswordManagerClient {
    /**
     * Zero after clientDestroyed; each notify method checks it before calling native code.
     */
    private long nativeClient;
    private AwContents contents;

    @CalledByNative
    public static AwPasswordManagerClient create(long nativeClient) {
        return new AwPasswordManagerClient(nativeClient);
    }

    private AwPasswordManagerClient(long nativeClient) {
        this.nativeClient = nativeClient;
    }

    public final void setContents(AwContents contents) {
        this.contents = contents;
    }

    @CalledByNative
    private void showPasswordSavePrompt(boolean update, String username, String password,
            String url) {
        if (contents == null) return;
        contents.showPasswordSavePrompt(update, username, password, url);
    }

    @CalledByNative
    private void showPasswordFillPrompt(String[] username, String[] password) {
        if (contents == null) return;
        contents.showPasswordFillPrompt(username, password);
    }

    @CalledByNative
    void clientDestroyed() {
        nativeClient = 0;
    }

    public final void notifySavePromptResult(boolean save) {
        if (nativeClient != 0) {
            nativePasswordSavePromptCallback(nativeClient, save);
        }
    }

    public final void notifyFillPromptResult(int id) {
        if (nativeClient != 0) {
            nativePasswordFillPromptCallback(nativeClient, id);
        }
    }

    private native void nativePasswordSavePromptCallback(long nativeClient, boolean save);
    private native void nativePasswordFillPromptCallback(long nativeClient, int id);
}
