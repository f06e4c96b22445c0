/*
 * Reuses instances of one class, built through a reflected constructor with fixed arguments.
 * acquire takes an idle instance from a lock-free queue, or builds a new one when the queue is
 * empty. release clears the instance and queues it only while fewer than 50 are counted idle;
 * otherwise the instance is dropped. freeCount holds the idle count, so the queue is never asked
 * for its size.
 */
package org.chromium.base.wpkbridge;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class ObjectPool {
    private static final long POOL_CAPACITY = 50;
    private final Constructor constructor;
    private final Object[] ctorArgs;
    private AtomicLong freeCount = new AtomicLong();
    private ConcurrentLinkedQueue freeList = new ConcurrentLinkedQueue();

    public ObjectPool(Class clazz, Class[] parameterTypes, Object[] args) {
        try {
            // A missing constructor fails at pool creation as an unchecked exception;
            // setAccessible allows private constructors.
            constructor = clazz.getDeclaredConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        constructor.setAccessible(true);
        ctorArgs = args;
    }

    public final Recyclable acquire() {
        Recyclable recyclable = (Recyclable) freeList.poll();
        if (recyclable == null)
            try {
                // Construction failures are rethrown unchecked.
                recyclable = (Recyclable) constructor.newInstance(ctorArgs);
            } catch (Exception exception) {
                throw new RuntimeException(exception);
            }
        else freeCount.decrementAndGet();
        return recyclable;
    }

    public final void release(Recyclable recyclable) {
        // Clearing happens before queueing, so acquire returns either a fresh instance or a
        // cleared one.
        recyclable.clear();
        if (freeCount.get() < POOL_CAPACITY) {
            freeList.add(recyclable);
            freeCount.incrementAndGet();
        }
    }
}
