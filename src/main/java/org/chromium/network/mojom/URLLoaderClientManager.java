/*
 * Supplies the URLLoaderClient bindings. One overload wraps an implementation in a
 * URLLoaderClientStub, another builds a URLLoaderClientProxy from a core and a message, and the
 * class reports the name network.mojom.URLLoaderClient.
 */
package org.chromium.network.mojom;

final class URLLoaderClientManager extends org.chromium.mojo.bindings.InterfaceFactory {
    @Override
    public final org.chromium.mojo.bindings.Stub a(org.chromium.mojo.system.Core core1, org.chromium.mojo.bindings.Interface impl) {
        return new URLLoaderClientStub(core1, (URLLoaderClient) impl);
    }

    @Override
    public final org.chromium.mojo.bindings.Proxy a(org.chromium.mojo.system.Core core1, org.chromium.mojo.bindings.Message2 message) {
        return new URLLoaderClientProxy(core1, message);
    }

    @Override
    public final void b() {}

    @Override
    public final org.chromium.mojo.bindings.Interface[] a(int size) {
        // Returns an array typed as URLLoaderClient, not plain Interface, with the requested size.
        return new URLLoaderClient[size];
    }

    @Override
    public final String a() {
        return "network.mojom.URLLoaderClient";
    }
}
