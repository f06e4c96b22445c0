// Stand-in for a generated Chromium mojom struct that the UC kernel ships (org.chromium.mojo_base.mojom.f, obfuscated;
// native kernel not rebuilt). The tree only passes it through, so it carries no fields: the
// 8-byte struct header alone.
package org.chromium.mojo_base.mojom;

import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

public final class f extends m0 {
    private static final i[] VERSIONS = {new i(8, 0)};

    public f() {
        super(8);
    }

    /** Decodes one from the reader; null for a null reader. */
    public static f a(k decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.b();
        try {
            decoder.a(VERSIONS);
            return new f();
        } finally {
            decoder.a();
        }
    }

    @Override
    protected void a(o encoder) {
        encoder.b(VERSIONS[0]);
    }
}
