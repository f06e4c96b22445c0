// Stand-in for the UC kernel's (obfuscated) org.chromium.android_webview.e: a console message of
// the page (its text), which the renderer reports.
package org.chromium.android_webview;

public class e {
}
