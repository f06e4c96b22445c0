/*
 * Carries a string name and an int value in a 24-byte version 0 struct, after the 8-byte header:
 * name at offset 8 and value at offset 16. deserialize reads the fields in that order, and
 * encoding writes them at the same offsets.
 */
package org.chromium.blink.mojom;

final class RemoteObjectGatewayAddValueParams extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] STRUCT_VERSIONS = {
        new org.chromium.mojo.bindings.i(24, 0)
    };

    private static final org.chromium.mojo.bindings.i DEFAULT_VERSION = STRUCT_VERSIONS[0];

    public String name;

    public int value;

    /**
     * The version argument is ignored, and the size stays 24, enough to hold the int that starts
     * at offset 16.
     */
    private RemoteObjectGatewayAddValueParams(int version) {
        super(24);
    }

    public RemoteObjectGatewayAddValueParams() {
        this(0);
    }

    public static RemoteObjectGatewayAddValueParams deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            RemoteObjectGatewayAddValueParams result = new RemoteObjectGatewayAddValueParams(decoder0.a(STRUCT_VERSIONS).b);
            {
                result.name = decoder0.b(8, false);
            }
            {
                // e(16) reads the int that a(value, 16) below writes at offset 16.
                result.value = decoder0.e(16);
            }
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(DEFAULT_VERSION);
        encoder0.a(name, 8, false);
        // The offsets here must stay in step with the reads in deserialize.
        encoder0.a(value, 16);
    }
}
