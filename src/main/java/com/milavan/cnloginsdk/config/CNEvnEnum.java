package com.milavan.cnloginsdk.config;

/**
 * Server environment the login SDK talks to; the index keeps each environment's stored data apart.
 */
public enum CNEvnEnum {
    ONLINE(0), PREPARE(1), DAILY(2);

    /**
     * Explicit, so reordering the constants does not move stored data, unlike ordinal().
     */
    private final int idx;

    CNEvnEnum(int idx) {
        this.idx = idx;
    }

    public int getIdx() {
        return idx;
    }
}
