package org.chromium.blink.mojom;

/**
 * The nested-struct case of UnionValue; it carries no fields of its own (8-byte header).
 */
public final class NestedValue extends org.chromium.mojo.bindings.m0 {
    private static final org.chromium.mojo.bindings.i[] VERSIONS = {new org.chromium.mojo.bindings.i(8, 0)};

    public NestedValue() {
        super(8);
    }

    /**
     * A null decoder means the value is absent and yields null. Only the steps inside try are
     * paired with the finally call.
     */
    public static NestedValue decode(org.chromium.mojo.bindings.k decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.b();
        try {
            decoder0.a(VERSIONS);
            NestedValue result = new NestedValue();
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        // Writes the 8-byte header only, because there are no fields.
        encoder.b(VERSIONS[0]);
    }
}
