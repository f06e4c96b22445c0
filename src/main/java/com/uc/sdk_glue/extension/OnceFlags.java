/*
 * Keeps one process-wide bit mask of one-time flags.
 */
package com.uc.sdk_glue.extension;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class OnceFlags {
    private static final AtomicInteger flags = new AtomicInteger(0);

    /**
     * Returns true if any bit of flag is already set. Otherwise it ORs the bits in with
     * compare-and-set, retrying when another thread changed the mask, and returns false. For
     * example, mask 1 with flag 2 gives mask 3 and false. A flag of 0 always returns false.
     */
    public static boolean testAndSetFlag(int flag) {
        int prev;
        do {
            prev = flags.get();
            if ((prev & flag) != 0) {
                return true;
            }
        } while (!flags.compareAndSet(prev, prev | flag));
        return false;
    }
}
