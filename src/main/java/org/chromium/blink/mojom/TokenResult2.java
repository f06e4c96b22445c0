package org.chromium.blink.mojom;

/**
 * The result that TokenCallback receives; it carries no fields of its own (8-byte header).
 */
final class TokenResult2 extends org.chromium.mojo.bindings.m0 {
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(8, 0)};

    public TokenResult2() {
        // 8 matches the single VERSIONS entry at version 0: a bare 8-byte header with no fields.
        super(8);
    }

    public static TokenResult2 decode(org.chromium.mojo.bindings.k decoder0) {
        // A null decoder gives null, not an empty TokenResult2.
        if (decoder0 == null) {
            return null;
        }
        decoder0.b();
        try {
            decoder0.a(VERSIONS);
            TokenResult2 result = new TokenResult2();
            return result;
        } finally {
            // In finally, so it is paired with b() even when a(VERSIONS) throws.
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        encoder.b(VERSIONS[0]);
    }
}
