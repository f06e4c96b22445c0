package org.chromium.network.mojom;

/**
 * One redirect of the response; it carries no fields of its own (8-byte header).
 */
public final class Redirect extends org.chromium.mojo.bindings.Struct {
    private static final org.chromium.mojo.bindings.DataHeader[] VERSIONS = {new org.chromium.mojo.bindings.DataHeader(8, 0)};

    public Redirect() {
        // 8 must equal the size in VERSIONS: a bare header at version 0.
        super(8);
    }

    public static Redirect decode(org.chromium.mojo.bindings.Decoder decoder0) {
        // A null decoder gives null, not an empty Redirect.
        if (decoder0 == null) {
            return null;
        }
        decoder0.b();
        try {
            decoder0.a(VERSIONS);
            Redirect result = new Redirect();
            return result;
        } finally {
            // In finally, so it follows b() even when a(VERSIONS) throws.
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.Encoder encoder) {
        encoder.b(VERSIONS[0]);
    }
}
