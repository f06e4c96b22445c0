/*
 * Pooled parameter map for a stat record. obtain takes one from a shared pool of up to 50 idle
 * instances, and deliverTo hands it to a callback. recycle empties it through the map's own clear,
 * which satisfies Recyclable, and returns it to the pool. Callers must not use an instance after
 * recycle, since a later obtain may hand it out again.
 */
package org.chromium.base.wpkbridge;

import android.webkit.ValueCallback;

import org.chromium.base.annotations.UsedByReflection;

public class U4StatLine extends ParamMap implements Recyclable {
    /**
     * The pool builds instances through the no-argument constructor below.
     */
    private static ObjectPool pool = new ObjectPool(U4StatLine.class, new Class[0], new Object[0]);

    @UsedByReflection
    public U4StatLine() {}

    public final U4StatLine deliverTo(ValueCallback valueCallback) {
        // A null callback is skipped, and the instance is still returned for chaining.
        if (valueCallback != null) valueCallback.onReceiveValue(this);
        return this;
    }

    public static U4StatLine obtain() {
        return (U4StatLine) pool.acquire();
    }

    public final void recycle() {
        pool.release(this);
    }
}
