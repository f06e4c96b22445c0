/*
 * Carries a map from String keys to mojo_base c values as two parallel arrays inside a nested
 * struct at offset 8, with keys at offset 8 and values at offset 16 of that nested struct.
 * Decoding reads both arrays and zips them into a HashMap. Encoding splits entries into the same
 * two arrays, or calls a(8, false) and stops when entries is null.
 */
package org.chromium.blink.mojom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class StringToBlobMapParams extends org.chromium.mojo.bindings.m0 {

    private static final org.chromium.mojo.bindings.i[] HEADER_INFOS = {
        new org.chromium.mojo.bindings.i(16, 0)
    };

    private static final org.chromium.mojo.bindings.i MAP_INFO = HEADER_INFOS[0];

    public Map entries;

    private StringToBlobMapParams(int version) {
        super(16);
    }

    public StringToBlobMapParams() {
        this(0);
    }

    public static StringToBlobMapParams deserialize(org.chromium.mojo.bindings.a0 messageWithHeader) {
        org.chromium.mojo.bindings.k decoder0 = MojomUtils.createReader(messageWithHeader);
        try {

            StringToBlobMapParams result = new StringToBlobMapParams(decoder0.a(HEADER_INFOS).b);
            {
Map map = new HashMap();org.chromium.mojo.bindings.k mapDecoder0 = decoder0.a(8, false);
mapDecoder0.d();
{
String[] keys;
{
org.chromium.mojo.bindings.k arrayDecoder1 = mapDecoder0.a(8, false);
{
// Keys are read with b(-1), which passes no expected length. Elements sit 8 bytes apart starting
// at offset 8, so key 2 is at 8 + 8*2 = 24.
org.chromium.mojo.bindings.i si = arrayDecoder1.b(-1);
keys = new String[si.b];
for (int i1 = 0; i1 < keys.length; ++i1) {
    keys[i1] = arrayDecoder1.b(8 + 8 * i1, false);
}
    }
}
  org.chromium.mojo_base.mojom.c[] vals;
{
org.chromium.mojo.bindings.k arrayDecoder1 = mapDecoder0.a(16, false);
{
// Values are read with b(keys.length), which passes the key count so the value array is checked
// against the same length.
org.chromium.mojo.bindings.i si = arrayDecoder1.b(keys.length);
vals = new org.chromium.mojo_base.mojom.c[si.b];
for (int i1 = 0; i1 < vals.length; ++i1) {
    vals[i1] = org.chromium.mojo_base.mojom.c.a(arrayDecoder1.a(8 + 8 * i1, false));
}
}
}
// Pairs keys and values by index, and a repeated key keeps the value of its last occurrence.
for (int i0 = 0; i0 < keys.length; ++i0) {
    map.put(keys[i0], vals[i0]);
}
}
result.entries = map;
    }
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o encoder) {
        org.chromium.mojo.bindings.o encoder0 = encoder.b(MAP_INFO);
        if (entries == null) {
            encoder0.a(8, false);
            return;
        }
        final org.chromium.mojo.bindings.o encoder1 = encoder0.a(8);
{
// Both arrays are filled in one pass over entrySet, so keys[i] and vals[i] stay paired in whatever
// order the map iterates.
String[] keys = new String[entries.size()];
org.chromium.mojo_base.mojom.c[] vals = new org.chromium.mojo_base.mojom.c[entries.size()];
int i0 = 0;
Iterator iterator = entries.entrySet().iterator();
while (iterator.hasNext()) {
    java.util.Map.Entry<String, org.chromium.mojo_base.mojom.c> e = (java.util.Map.Entry) iterator.next();
    keys[i0] = e.getKey();
    vals[i0] = e.getValue();
    ++i0;
}
org.chromium.mojo.bindings.o arrayEncoder2 = encoder1.b(keys.length, 8);
for (int i1 = 0; i1 < keys.length; ++i1) {
    arrayEncoder2.a(keys[i1], 8 + 8 * i1, false);
}
// Values go to offset 16 of the nested struct, matching the decoder's read at offset 16.
arrayEncoder2 = encoder1.b(vals.length, 16);
for (int i1 = 0; i1 < vals.length; ++i1) {
    arrayEncoder2.a(vals[i1], 8 + 8 * i1, false);
}
}
    }
}
