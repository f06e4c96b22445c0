// Stand-in for the UC kernel's (obfuscated) org.chromium.android_webview.permission.b: the callback
// of a geolocation permission prompt, which the renderer hands the client.
package org.chromium.android_webview.permission;

public interface b {
}
