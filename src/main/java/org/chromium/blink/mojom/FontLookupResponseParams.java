package org.chromium.blink.mojom;

/**
 * A font lookup answer: font descriptor at 8 and font index at 12.
 */
final class FontLookupResponseParams extends org.chromium.mojo.bindings.m0 {
    /**
     * 16 bytes: the 8-byte header plus two 4-byte ints at 8 and 12. super(16) must match this.
     */
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(16, 0)};
    public int fontFd;
    public int fontIndex;

    public FontLookupResponseParams() {
        super(16);
    }

    public static FontLookupResponseParams deserialize(org.chromium.mojo.bindings.a0 message) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(message);
        try {
            decoder0.a(VERSIONS);
            FontLookupResponseParams result = new FontLookupResponseParams();
            result.fontFd = decoder0.e(8);
            result.fontIndex = decoder0.e(12);
            return result;
        } finally {
            // Sits in finally, so it also runs when decoding throws.
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(VERSIONS[0]);
        // These offsets must match deserialize: fontFd at 8, fontIndex at 12.
        encoder0.a(fontFd, 8);
        encoder0.a(fontIndex, 12);
    }
}
