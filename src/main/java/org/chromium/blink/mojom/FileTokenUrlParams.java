/*
 * Carries one url of type mojo_base h in a 16-byte version 0 struct. Decoding opens a nested
 * reader at offset 8 and hands it to h's static a method, and encoding writes url back at offset 8
 * with the same false flag.
 */
package org.chromium.blink.mojom;

final class FileTokenUrlParams extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] STRUCT_VERSIONS = {
        new org.chromium.mojo.bindings.i(16, 0)
    };

    private static final org.chromium.mojo.bindings.i DEFAULT_VERSION = STRUCT_VERSIONS[0];

    public org.chromium.mojo_base.mojom.h url;

    /**
     * The version argument is ignored, and the size stays 16.
     */
    private FileTokenUrlParams(int version) {
        super(16);
    }

    public FileTokenUrlParams() {
        this(0);
    }

    public static FileTokenUrlParams deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            FileTokenUrlParams result = new FileTokenUrlParams(decoder0.a(STRUCT_VERSIONS).b);
            {
                result.url = org.chromium.mojo_base.mojom.h.a(decoder0.a(8, false));
            }
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(DEFAULT_VERSION);
        // Offset 8 and the false flag mirror the nested read in deserialize.
        encoder0.a(url, 8, false);
    }
}
