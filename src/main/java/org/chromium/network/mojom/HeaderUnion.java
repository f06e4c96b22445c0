/*
 * Encodes and decodes a two-branch union in a 16-byte slot, where branch 0 carries a string array
 * and branch 1 carries a single byte flag. The value at offset+4 picks the branch and the payload
 * sits at offset+8. Decode reads the same layout, but at the fixed offset 80, which is where
 * URLResponseHead keeps its origin field.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Union;

public final class HeaderUnion extends Union {

    private byte flag;
    private String[] values;

    @Override
    protected final void a(Encoder encoder1, int offset) {
        encoder1.a(16, offset);

        encoder1.a(this.a, offset + 4);
        // Any branch value other than 0 or 1 writes nothing past offset+4.
        switch (this.a) {
        case 0:
            if (this.values != null) {
                Encoder encoder2 = encoder1.b(values.length, offset + 8);
                for (int i = 0; i < this.values.length; ++i) {
                    // Element i goes at 8 + 8*i, so the third string lands at 24.
                    encoder2.a(this.values[i],
                              8 + 8 * i,
                              false);
                }
            } else {
                encoder1.a(offset + 8, false);
            }
            return;
          case 1:
            encoder1.a(this.flag, offset + 8);
            return;
        }
    }

    /**
     * Decodes the union stored at offset 80 of the given decoder.
     */
    public final static HeaderUnion decode(Decoder decoder0) {
        DataHeader h = decoder0.c(80);
        if (h.a == 0) {
            return null;
        }
        HeaderUnion u = new HeaderUnion();
        switch (h.b) {
        case 0:
            {
                Decoder decoder = decoder0.a(
                        88,
                        false);
                {
                    DataHeader si1 = decoder.b(-1);
                    u.values = new String[si1.b];
                    for (int i1 = 0; i1 < si1.b; ++i1) {
                        u.values[i1] = decoder.b(8 + 8 * i1, false);
                    }
                }
            }
            u.a = 0;
            return u;
        case 1:
            u.flag = decoder0.a(88);
            u.a = 1;
            return u;
        // An unknown branch value still returns a non-null union, with neither values nor flag
        // set.
        default:
            return u;
        }
    }
}
