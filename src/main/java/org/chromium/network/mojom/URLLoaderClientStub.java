package org.chromium.network.mojom;

/**
 * Receiving end of URLLoaderClient: keeps the core and the client it dispatches to.
 */
final class URLLoaderClientStub extends org.chromium.mojo.bindings.Stub {
    URLLoaderClientStub(org.chromium.mojo.system.Core core, URLLoaderClient impl) {
        // All state is held by the Stub superclass; this class adds only the types.
        super(core, impl);
    }
}
