package com.uc.sdk_glue.extension;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class OnceFlags {
    private static final AtomicInteger flags = new AtomicInteger(0);

    /**
     * Returns true if the bit is already set. Otherwise it sets the bit and returns false, so only
     * the first caller proceeds.
     */
    public static boolean testAndSetFlag(int flag) {
        if ((flags.get() & flag) != 0) {
            return true;
        }
        flags.set(flag | flags.get());
        return false;
    }
}
