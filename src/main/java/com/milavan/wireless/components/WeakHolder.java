package com.milavan.wireless.components;

import java.lang.ref.WeakReference;

/** Holds an object without keeping it alive; get() is null once it was collected. */
public class WeakHolder<T> {
    private final WeakReference<T> reference;

    public WeakHolder(T object) {
        this.reference = new WeakReference<>(object);
    }

    /**
     * May go null between calls; read it once and check for null before use.
     */
    public T get() {
        return reference.get();
    }
}
