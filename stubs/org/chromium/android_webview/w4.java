// Stand-in for the UC kernel's (obfuscated) org.chromium.android_webview.w4: the detail of a render
// process that exited.
package org.chromium.android_webview;

public class w4 {
}
