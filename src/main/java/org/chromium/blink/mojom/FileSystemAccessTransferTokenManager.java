/*
 * Factory for the "blink.mojom.FileSystemAccessTransferToken" interface. It wraps an
 * implementation in FileSystemAccessTransferTokenStub and a receiver in
 * FileSystemAccessTransferTokenProxy, allocates typed arrays, and returns the interface name.
 */
package org.chromium.blink.mojom;

final class FileSystemAccessTransferTokenManager extends org.chromium.mojo.bindings.u {
    @Override
    public final void b() {}

    @Override
    public final org.chromium.mojo.bindings.w a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.x impl) {
        // impl must be a FileSystemAccessTransferToken, or the cast throws ClassCastException.
        return new FileSystemAccessTransferTokenStub(core, (FileSystemAccessTransferToken) impl);
    }

    @Override
    public final org.chromium.mojo.bindings.v a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        return new FileSystemAccessTransferTokenProxy(core, messageReceiver);
    }

    @Override
    public final org.chromium.mojo.bindings.x[] a(int size) {
        return new FileSystemAccessTransferToken[size];
    }

    @Override
    public final String a() {
        return "blink.mojom.FileSystemAccessTransferToken";
    }
}
