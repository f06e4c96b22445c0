/*
 * Encodes and decodes a message payload with no fields, only an 8-byte version 0 struct header.
 * deserialize opens a reader, checks the header against STRUCT_VERSIONS, and releases the reader
 * in finally even when reading throws.
 */
package org.chromium.blink.mojom;

final class BlobEmptyMessageParams extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] STRUCT_VERSIONS = {
        new org.chromium.mojo.bindings.i(8, 0)
    };

    private static final org.chromium.mojo.bindings.i DEFAULT_VERSION = STRUCT_VERSIONS[0];


    /**
     * The version argument is ignored, and the size is always 8.
     */
    private BlobEmptyMessageParams(int version) {
        super(8);
    }

    public BlobEmptyMessageParams() {
        this(0);
    }

    public static BlobEmptyMessageParams deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            BlobEmptyMessageParams result = new BlobEmptyMessageParams(decoder0.a(STRUCT_VERSIONS).b);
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
