// Stand-in for the UC kernel's DevTools server (obfuscated org.chromium.android_webview.l3): remote
// debugging of web contents over a local socket. The native server is not rebuilt; the stand-in
// keeps what it is told.
package org.chromium.android_webview;

public class l3 {
    private boolean enabled;
    private String socketName;

    /** Switches remote debugging on or off. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** Names the socket the server listens on. */
    public void a(String socketName) {
        this.socketName = socketName;
    }
}
