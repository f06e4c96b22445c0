/*
 * Callback interface that receives a single int value.
 */
package org.chromium.base;

public interface IntValueListener {
    void onValue(int value);
}
