package org.chromium.android_webview;

/**
 * Marks that the native side of the network-request delegate has been set up; until then request
 * tags, values, headers and URLs are not sent to the kernel.
 */
final class NetworkNativeBridge {
}
