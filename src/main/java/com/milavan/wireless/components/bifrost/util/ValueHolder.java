/*
 * Mutable single-value box; replace swaps in a new value and returns the previous one. For
 * example, a holder of 1 returns 1 from replace(2) and then holds 2.
 */
package com.milavan.wireless.components.bifrost.util;

public class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T replace(T newValue) {
        T oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    public T getValue() {
        return this.value;
    }
}
