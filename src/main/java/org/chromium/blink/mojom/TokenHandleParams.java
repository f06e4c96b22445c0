package org.chromium.blink.mojom;

/**
 * The handleFromToken request: the token struct pointer at 8.
 */
final class TokenHandleParams extends org.chromium.mojo.bindings.m0 {
    /**
     * 16 bytes: the header plus the token pointer at 8.
     */
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(16, 0)};
    public org.chromium.mojo_base.mojom.c token;

    public TokenHandleParams() {
        super(16);
    }

    public static TokenHandleParams deserialize(org.chromium.mojo.bindings.a0 message) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(message);
        try {
            decoder0.a(VERSIONS);
            TokenHandleParams result = new TokenHandleParams();
            // Read from the same offset 8 that the encoder writes.
            result.token = org.chromium.mojo_base.mojom.c.a(decoder0.a(8, false));
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(VERSIONS[0]);
        // The false flag matches the one deserialize passes at 8.
        encoder0.a(token, 8, false);
    }
}
