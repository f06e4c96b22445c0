// Stand-in for the generated Chromium mojom struct url.mojom.Url that the UC kernel ships
// (org.chromium.url.internal.mojom.a_2, obfuscated; native kernel not rebuilt): one URL string.
package org.chromium.url.internal.mojom;

import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

public final class a_2 extends m0 {
    private static final i[] VERSIONS = {new i(16, 0)};
    public String url;

    public a_2() {
        super(16);
    }

    /** Decodes one from the reader; null for a null reader. */
    public static a_2 a(k decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.b();
        try {
            decoder.a(VERSIONS);
            a_2 result = new a_2();
            result.url = decoder.b(8, false);
            return result;
        } finally {
            decoder.a();
        }
    }

    @Override
    protected void a(o encoder) {
        encoder.b(VERSIONS[0]).a(url, 8, false);
    }
}
