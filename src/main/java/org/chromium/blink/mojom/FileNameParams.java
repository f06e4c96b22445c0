/*
 * Carries one string, name, in a 16-byte version 0 struct: an 8-byte header followed by the field
 * at offset 8. Decoding and encoding both use offset 8, so changing one side without the other
 * breaks the format.
 */
package org.chromium.blink.mojom;

final class FileNameParams extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] STRUCT_VERSIONS = {
        new org.chromium.mojo.bindings.i(16, 0)
    };

    private static final org.chromium.mojo.bindings.i DEFAULT_VERSION = STRUCT_VERSIONS[0];

    public String name;

    /**
     * The version argument is ignored, and the size stays 16.
     */
    private FileNameParams(int version) {
        super(16);
    }

    public FileNameParams() {
        this(0);
    }

    public static FileNameParams deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            FileNameParams result = new FileNameParams(decoder0.a(STRUCT_VERSIONS).b);
            {
                result.name = decoder0.b(8, false);
            }
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(DEFAULT_VERSION);
        // name is written with the same false flag that the reader passes to b(8, false).
        encoder0.a(name, 8, false);
    }
}
