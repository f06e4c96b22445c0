/*
 * Encodes and decodes an empty request payload that is only an 8-byte version 0 header.
 * deserialize reads that header against STRUCT_VERSIONS and always releases its reader in finally,
 * including when decoding throws.
 */
package org.chromium.blink.mojom;

final class BlobEmptyRequestParams extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] STRUCT_VERSIONS = {
        new org.chromium.mojo.bindings.i(8, 0)
    };

    private static final org.chromium.mojo.bindings.i DEFAULT_VERSION = STRUCT_VERSIONS[0];


    /**
     * The version argument is not used, so every instance has size 8.
     */
    private BlobEmptyRequestParams(int version) {
        super(8);
    }

    public BlobEmptyRequestParams() {
        this(0);
    }

    public static BlobEmptyRequestParams deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            BlobEmptyRequestParams result = new BlobEmptyRequestParams(decoder0.a(STRUCT_VERSIONS).b);
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        encoder.b(DEFAULT_VERSION);
    }
}
