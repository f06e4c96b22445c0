package org.chromium.network.mojom;

/**
 * Sending end of URLLoaderClient: keeps the core and the receiver that messages go to.
 */
final class URLLoaderClientProxy implements org.chromium.mojo.bindings.Proxy, URLLoaderClient {
    final org.chromium.mojo.system.Core core;
    final org.chromium.mojo.bindings.Message2 receiver;

    /**
     * Both fields are final and set only here; the proxy keeps no other state.
     */
    URLLoaderClientProxy(org.chromium.mojo.system.Core core, org.chromium.mojo.bindings.Message2 receiver) {
        this.core = core;
        this.receiver = receiver;
    }
}
