package org.chromium.blink.mojom;

/**
 * A font lookup request: strike id at 8 and glyph id at 12.
 */
final class FontLookupRequestParams extends org.chromium.mojo.bindings.m0 {
    /**
     * 16 bytes: the 8-byte header plus two 4-byte ints at 8 and 12. super(16) must match this.
     */
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(16, 0)};
    public int strikeId;
    public int glyphId;

    public FontLookupRequestParams() {
        super(16);
    }

    public static FontLookupRequestParams deserialize(org.chromium.mojo.bindings.a0 message) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(message);
        try {
            decoder0.a(VERSIONS);
            FontLookupRequestParams result = new FontLookupRequestParams();
            result.strikeId = decoder0.e(8);
            result.glyphId = decoder0.e(12);
            return result;
        } finally {
            // Sits in finally, so it also runs when decoding throws.
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(VERSIONS[0]);
        // These offsets must match deserialize: strikeId at 8, glyphId at 12.
        encoder0.a(strikeId, 8);
        encoder0.a(glyphId, 12);
    }
}
