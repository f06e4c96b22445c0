package org.chromium.blink.mojom;

/**
 * The requestToken request: the entries array pointer at 8 and the mode at 16.
 */
final class TokenRequestParams extends org.chromium.mojo.bindings.m0 {
    /**
     * 24 bytes: the header, the entries pointer at 8 and mode at 16. super(24) must match this.
     */
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(24, 0)};
    public String[] entries;
    public int mode;

    public TokenRequestParams() {
        super(24);
    }

    public static TokenRequestParams deserialize(org.chromium.mojo.bindings.a0 message) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(message);
        try {
            decoder0.a(VERSIONS);
            TokenRequestParams result = new TokenRequestParams();
            org.chromium.mojo.bindings.k array = decoder0.a(8, false);
            result.entries = new String[array.b(-1).b];
            for (int j = 0; j < result.entries.length; j++) {
                // Element j sits at 8 + 8*j inside the array, so entries[1] is at 16.
                result.entries[j] = array.b(8 + 8 * j, false);
            }
            // mode lies after the pointer in the main struct, not inside the array.
            result.mode = decoder0.e(16);
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(VERSIONS[0]);
        if (entries == null) {
            // A null entries array writes a null at 8 instead of an array.
            encoder0.a(8, false);
        } else {
            org.chromium.mojo.bindings.o array = encoder0.b(entries.length, 8);
            for (int j = 0; j < entries.length; j++) {
                array.a(entries[j], 8 + 8 * j, false);
            }
        }
        // mode is written in both cases, at the same offset 16 that deserialize reads.
        encoder0.a(mode, 16);
    }
}
