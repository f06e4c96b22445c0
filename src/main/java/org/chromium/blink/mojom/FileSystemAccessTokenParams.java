/*
 * Carries a single token of type z at offset 8 of a 16-byte version 0 struct, directly after the
 * 8-byte header. Reading uses f(8) inside try with the reader released in finally, and writing
 * puts the token back at offset 8.
 */
package org.chromium.blink.mojom;

final class FileSystemAccessTokenParams extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] STRUCT_VERSIONS = {
        new org.chromium.mojo.bindings.i(16, 0)
    };

    private static final org.chromium.mojo.bindings.i DEFAULT_VERSION = STRUCT_VERSIONS[0];

    public org.chromium.mojo.bindings.z token;

    /**
     * The version argument is not used, and every instance has size 16.
     */
    private FileSystemAccessTokenParams(int version) {
        super(16);
    }

    public FileSystemAccessTokenParams() {
        this(0);
    }

    public static FileSystemAccessTokenParams deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            FileSystemAccessTokenParams result = new FileSystemAccessTokenParams(decoder0.a(STRUCT_VERSIONS).b);
            {
                result.token = decoder0.f(8);
            }
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(DEFAULT_VERSION);
        // This write and the f(8) read in deserialize must use the same offset, 8.
        encoder0.a(token, 8);
    }
}
