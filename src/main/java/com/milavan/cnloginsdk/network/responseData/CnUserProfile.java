package com.milavan.cnloginsdk.network.responseData;

/**
 * The account's verification options as bit flags: bit one, Alipay verification; bit two, face
 * verification.
 */
public class CnUserProfile {
    private int flags;

    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }

    /**
     * Each check tests one bit on its own. For example, flags 3 makes both true, flags 2 makes
     * only hasFlagTwo true, and flags 4 makes neither true.
     */
    public boolean hasFlagOne() {
        return (flags & 1) != 0;
    }

    public boolean hasFlagTwo() {
        return (flags & 2) != 0;
    }
}
