package org.chromium.blink.mojom;

/**
 * A response of string values: the array pointer at 8.
 */
final class StringArrayParams extends org.chromium.mojo.bindings.m0 {
    /**
     * 16 bytes: the header plus the array pointer at 8.
     */
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(16, 0)};
    public String[] values;

    public StringArrayParams() {
        super(16);
    }

    public static StringArrayParams deserialize(org.chromium.mojo.bindings.a0 message) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(message);
        try {
            decoder0.a(VERSIONS);
            StringArrayParams result = new StringArrayParams();
            org.chromium.mojo.bindings.k array = decoder0.a(8, false);
            result.values = new String[array.b(-1).b];
            for (int j = 0; j < result.values.length; j++) {
                // Element j sits at 8 + 8*j inside the array, so element 2 is at 24.
                result.values[j] = array.b(8 + 8 * j, false);
            }
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(VERSIONS[0]);
        if (values == null) {
            // A null array writes a null at 8 instead of an array.
            encoder0.a(8, false);
        } else {
            org.chromium.mojo.bindings.o array = encoder0.b(values.length, 8);
            for (int j = 0; j < values.length; j++) {
                // These are the same 8 + 8*j slots that deserialize reads, so element 0 is at 8.
                array.a(values[j], 8 + 8 * j, false);
            }
        }
    }
}
