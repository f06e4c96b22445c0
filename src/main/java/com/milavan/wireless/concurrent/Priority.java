package com.milavan.wireless.concurrent;

/**
 * Priority of a background task; a task of an earlier constant leaves the pool's queue first.
 */
public enum Priority {
    /**
     * The order of the constants is the priority, so reordering them changes which tasks run
     * first.
     */
    BG_TOP,
    DEFAULT
}
