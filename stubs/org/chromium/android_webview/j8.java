// Stand-in for the UC kernel's (obfuscated) org.chromium.android_webview.j8: the renderer's pending
// JavaScript dialog (alert, confirm, prompt). The renderer that waits for the answer is not rebuilt.
package org.chromium.android_webview;

public class j8 {
    /** Dismisses the dialog. */
    public void a() {
    }

    /** Confirms the dialog with the prompt's text (null for none). */
    public void a(String result) {
    }
}
