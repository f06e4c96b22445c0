package org.chromium.network.mojom;

/**
 * Holds URLLoaderClient's manager.
 */
final class URLLoaderClientInternal {
    /**
     * Built once when the class loads, and shared by every user.
     */
    static final org.chromium.mojo.bindings.InterfaceFactory MANAGER = new URLLoaderClientManager();

    private URLLoaderClientInternal() {
    }
}
