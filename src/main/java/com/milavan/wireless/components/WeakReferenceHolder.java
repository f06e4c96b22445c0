package com.milavan.wireless.components;

import java.lang.ref.WeakReference;

/** Holds an object without keeping it alive: get() answers null once it has been collected. */
public class WeakReferenceHolder<T> {
    private final WeakReference<T> reference;

    public WeakReferenceHolder(T referent) {
        reference = new WeakReference<>(referent);
    }

    /**
     * A non-null result once does not mean later calls will give one.
     */
    public T get() {
        return reference.get();
    }
}
