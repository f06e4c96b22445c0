package org.chromium.blink.mojom;

/**
 * The getAllTokens request, with no fields (8-byte header).
 */
final class TokenEmptyParams extends org.chromium.mojo.bindings.m0 {
    /**
     * 8 bytes: the header alone, with no fields.
     */
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(8, 0)};

    public TokenEmptyParams() {
        super(8);
    }

    public static TokenEmptyParams deserialize(org.chromium.mojo.bindings.a0 message) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(message);
        try {
            decoder0.a(VERSIONS);
            TokenEmptyParams result = new TokenEmptyParams();
            // Decoding checks only the version, and the result is always empty.
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        encoder.b(VERSIONS[0]);
    }
}
