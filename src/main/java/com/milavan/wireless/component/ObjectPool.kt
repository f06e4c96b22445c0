/*
 * Recycles instances of T built from an argument of type R. get reuses a queued instance or calls
 * newInstance, and put returns one to the queue. An Init instance is re-initialised on every get,
 * and a Reset instance is reset on every put.
 */
package com.milavan.wireless.component

import java.util.concurrent.ConcurrentLinkedQueue

abstract class ObjectPool<T, R> {
    private var list: ConcurrentLinkedQueue<T>? = ConcurrentLinkedQueue()
    open fun get(r: R): T {
        var component = list!!.poll()
        if (component == null) {
            component = newInstance(r)
        }
        if (component is Init<*>) {
            (component as Init<R>).init(r)
        }
        return component as T
    }

    open fun put(t: T?) {
        if (t != null) {
            if (t is Reset) {
                t.reset()
            }
            // The queue has no size limit, and putting the same object twice stores it twice.
            list?.offer(t)
        }
    }

    open fun clear() {
        list?.clear()
    }

    protected abstract fun newInstance(r: R): T
    interface Reset {
        fun reset()
    }

    interface Init<R> {
        fun init(r: R)
    }
}
