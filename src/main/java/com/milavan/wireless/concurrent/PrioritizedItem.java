/*
 * Pairs a payload with a Priority. A null priority is stored as Priority.DEFAULT, so priority is
 * never null, while the payload may be.
 */
package com.milavan.wireless.concurrent;

/**
 * @Title: PrioritizedItem
 * @Package com.milavan.wireless.concurrent
 */
public class PrioritizedItem<E> {

    public final Priority priority;
    public final E payload;

    public PrioritizedItem(Priority priority, E payload) {
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.payload = payload;
    }
}
