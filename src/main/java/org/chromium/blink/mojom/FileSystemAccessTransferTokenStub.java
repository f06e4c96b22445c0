package org.chromium.blink.mojom;

/**
 * Receiving end of FileSystemAccessTransferToken: only the bindings layer's control messages are answered.
 */
final class FileSystemAccessTransferTokenStub extends org.chromium.mojo.bindings.w {
    FileSystemAccessTransferTokenStub(org.chromium.mojo.system.b core, FileSystemAccessTransferToken impl) {
        super(core, impl);
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            // Any value other than -2 is refused. A thrown m becomes false, so no exception
            // escapes to the caller.
            return input.d().c() == -2 && org.chromium.mojo.bindings.y.a(new FileSystemAccessTransferTokenManager(), input);
        } catch (org.chromium.mojo.bindings.m e) {
            return false;
        }
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message, org.chromium.mojo.bindings.c0 responder) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            // Only -1 is accepted with a responder, and each message gets a fresh
            // FileSystemAccessTransferTokenManager.
            return input.d().c() == -1 && org.chromium.mojo.bindings.y.a(d(), new FileSystemAccessTransferTokenManager(), input, responder);
        } catch (org.chromium.mojo.bindings.m e) {
            return false;
        }
    }
}
