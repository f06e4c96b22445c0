package com.milavan.wireless.concurrent;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A bounded blocking queue that hands out {@link PrioritizedItem}s by their priority, and items
 * of equal priority (plain objects count as {@link Priority#DEFAULT}) in the order they came in.
 */
public class PriorityObjectBlockingQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {

    private final int capacity;
    private final PriorityQueue<Entry<E>> queue = new PriorityQueue<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    private final Condition notFull = lock.newCondition();
    /**
     * Rises with each insert under the lock and breaks ties, so items of equal priority leave
     * first in, first out.
     */
    private long sequence;

    public PriorityObjectBlockingQueue(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException();
        }
        this.capacity = capacity;
    }

    /**
     * Wraps each item with its priority and arrival number, because PriorityQueue by itself keeps
     * no order among equal items.
     */
    private static final class Entry<E> implements Comparable<Entry<E>> {
        final E item;
        final int priority;
        final long seq;

        Entry(E item, long seq) {
            this.item = item;
            // Fixed at insert, and a lower ordinal leaves first. An item that is not a
            // PrioritizedItem counts as DEFAULT.
            this.priority = item instanceof PrioritizedItem
                    ? ((PrioritizedItem<?>) item).priority.ordinal() : Priority.DEFAULT.ordinal();
            this.seq = seq;
        }

        @Override
        public int compareTo(Entry<E> o) {
            if (priority != o.priority) {
                // Compares without subtracting. Seq breaks ties: two DEFAULT items with seq 4 and
                // 7 leave in the order 4, then 7.
                return priority < o.priority ? -1 : 1;
            }
            return Long.compare(seq, o.seq);
        }
    }

    /**
     * The caller holds the lock. One waiting taker is woken.
     */
    private void enqueue(E e) {
        queue.add(new Entry<>(e, sequence++));
        notEmpty.signal();
    }

    /**
     * The caller holds the lock and has checked that the queue is not empty. One waiting putter is
     * woken.
     */
    private E dequeue() {
        E e = queue.poll().item;
        notFull.signal();
        return e;
    }

    @Override
    public boolean offer(E e) {
        // Null is refused, since poll and peek use null to mean empty.
        if (e == null) {
            throw new NullPointerException();
        }
        lock.lock();
        try {
            // When full, refuses at once instead of waiting.
            if (queue.size() >= capacity) {
                return false;
            }
            enqueue(e);
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(E e) throws InterruptedException {
        if (e == null) {
            throw new NullPointerException();
        }
        lock.lockInterruptibly();
        try {
            // A loop, not an if: wakeups can be spurious, and another putter may take the freed
            // slot first.
            while (queue.size() >= capacity) {
                notFull.await();
            }
            enqueue(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) throws InterruptedException {
        if (e == null) {
            throw new NullPointerException();
        }
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            while (queue.size() >= capacity) {
                // awaitNanos returns the time left, so the whole wait stays within the timeout. A
                // zero or negative timeout means no wait.
                if (nanos <= 0) {
                    return false;
                }
                nanos = notFull.awaitNanos(nanos);
            }
            enqueue(e);
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll() {
        lock.lock();
        try {
            // Returns null only when empty, because null items are refused.
            return queue.isEmpty() ? null : dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (queue.isEmpty()) {
                notEmpty.await();
            }
            return dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            while (queue.isEmpty()) {
                if (nanos <= 0) {
                    return null;
                }
                nanos = notEmpty.awaitNanos(nanos);
            }
            return dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E peek() {
        lock.lock();
        try {
            return queue.isEmpty() ? null : queue.peek().item;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        lock.lock();
        try {
            return queue.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingCapacity() {
        // The answer may be stale as soon as the lock is released.
        return capacity - size();
    }

    @Override
    public boolean remove(Object o) {
        lock.lock();
        try {
            for (Iterator<Entry<E>> it = queue.iterator(); it.hasNext(); ) {
                // Removes one match: the first one the heap iterator reaches, not necessarily the
                // earliest queued. One waiting putter is woken.
                if (it.next().item.equals(o)) {
                    it.remove();
                    notFull.signal();
                    return true;
                }
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        lock.lock();
        try {
            int n = 0;
            // Moves items in priority order, and each one wakes a waiting putter. A maxElements of
            // zero or less moves nothing.
            while (n < maxElements && !queue.isEmpty()) {
                c.add(dequeue());
                n++;
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    /** Iterates over a snapshot, in no particular order. */
    @Override
    public Iterator<E> iterator() {
        // A copy, so remove on the returned iterator does not touch the queue.
        lock.lock();
        try {
            ArrayList<E> items = new ArrayList<>(queue.size());
            for (Entry<E> entry : queue) {
                items.add(entry.item);
            }
            return items.iterator();
        } finally {
            lock.unlock();
        }
    }
}
