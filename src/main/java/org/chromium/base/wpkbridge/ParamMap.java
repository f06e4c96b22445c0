/*
 * A concurrent map that can be filled from alternating key and value strings, returning itself so
 * calls can be chained.
 */
package org.chromium.base.wpkbridge;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ParamMap extends ConcurrentHashMap {
    public final ParamMap withPairs(String... objects) {
        int i;
        if (objects.length > 0) {
            // An odd count is rejected before anything is stored; ("a","1","b","2") stores a→1 and
            // b→2. ConcurrentHashMap rejects null keys and values.
            if (objects.length % 2 != 0)
                throw new IllegalArgumentException("Number of parameters should be multiples of 2");
            for (i = 0; i < objects.length; i += 2) put(objects[i], objects[i + 1]);
        }
        return this;
    }
}
