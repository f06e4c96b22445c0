package org.chromium.blink.mojom;

/**
 * The requestToken response: the result struct pointer at 8.
 */
final class TokenResultParams extends org.chromium.mojo.bindings.m0 {
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(16, 0)};
    public TokenResult2 result;

    public TokenResultParams() {
        // 16 bytes: the 8-byte header plus one 8-byte pointer slot for result.
        super(16);
    }

    public static TokenResultParams deserialize(org.chromium.mojo.bindings.a0 message) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(message);
        try {
            decoder0.a(VERSIONS);
            TokenResultParams result = new TokenResultParams();
            // Read at offset 8 with false, the same offset and flag that a() writes it with, so
            // both must change together.
            result.result = TokenResult2.decode(decoder0.a(8, false));
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(VERSIONS[0]);
        encoder0.a(result, 8, false);
    }
}
