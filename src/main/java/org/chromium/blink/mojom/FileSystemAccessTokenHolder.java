/*
 * Wraps one token of type z in a 16-byte version 0 struct, stored at offset 8 right after the
 * 8-byte header. deserialize reads it with f(8) and releases the reader in finally, and encoding
 * writes it back at the same offset.
 */
package org.chromium.blink.mojom;

final class FileSystemAccessTokenHolder extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] STRUCT_VERSIONS = {
        new org.chromium.mojo.bindings.i(16, 0)
    };

    private static final org.chromium.mojo.bindings.i DEFAULT_VERSION = STRUCT_VERSIONS[0];

    public org.chromium.mojo.bindings.z token;

    /**
     * The version argument is ignored, and the size is fixed at 16.
     */
    private FileSystemAccessTokenHolder(int version) {
        super(16);
    }

    public FileSystemAccessTokenHolder() {
        this(0);
    }

    public static FileSystemAccessTokenHolder deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            FileSystemAccessTokenHolder result = new FileSystemAccessTokenHolder(decoder0.a(STRUCT_VERSIONS).b);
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
        // Offset 8 must match the f(8) read in deserialize, or decoded tokens come from the wrong
        // bytes.
        encoder0.a(token, 8);
    }
}
