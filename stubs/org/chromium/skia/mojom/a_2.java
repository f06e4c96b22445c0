// Stand-in for a generated Chromium mojom struct that the UC kernel ships (org.chromium.skia.mojom.a_2, obfuscated;
// native kernel not rebuilt). The tree only passes it through, so it carries no fields: the
// 8-byte struct header alone.
package org.chromium.skia.mojom;

import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

public final class a_2 extends m0 {
    private static final i[] VERSIONS = {new i(8, 0)};

    public a_2() {
        super(8);
    }

    /** Decodes one from the reader; null for a null reader. */
    public static a_2 a(k decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.b();
        try {
            decoder.a(VERSIONS);
            return new a_2();
        } finally {
            decoder.a();
        }
    }

    @Override
    protected void a(o encoder) {
        encoder.b(VERSIONS[0]);
    }
}
