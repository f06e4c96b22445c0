/*
 * Singleton that maps increasing integer ids to CachedResource objects and keeps lruOrder, a
 * recency list of the same ids. unpinnedCount tracks resources that count toward the shared limit,
 * 5 by default. Whenever add, touch or setLimit leaves the count above the limit, evict walks from
 * the oldest id and releases unpinned, idle resources. Each mutating path then checks that
 * lruOrder is no longer than entries, and throws RuntimeException otherwise.
 */
package com.uc.webkit.impl;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

final class ResourceLruCache {
    private static final ResourceLruCache instance = new ResourceLruCache();
    /**
     * Shared maximum of unpinned entries; it is static, though it is changed through the
     * instance's setLimit.
     */
    private static int limit = 5;
    /**
     * Counts resources that were unpinned when added, adjusted by incrementUnpinned,
     * decrementUnpinned, remove and eviction.
     */
    private AtomicInteger unpinnedCount = new AtomicInteger(0);
    private LinkedHashMap entries = new LinkedHashMap(30);
    /**
     * Ids in recency order: the head is the least recently added or touched, the tail the most
     * recent. evictOne scans from the head.
     */
    private LinkedList lruOrder = new LinkedList();
    /**
     * Last issued id; it is pre-incremented, so the first id is 1.
     */
    private int nextId;

    private ResourceLruCache() {
    }

    public static ResourceLruCache getInstance() {
        assert instance != null;

        return instance;
    }

    public static int getLimit() {
        return limit;
    }

    /**
     * Negative values are ignored. Lowering the limit evicts at once: with 7 unpinned and
     * setLimit(5), evict(2) runs.
     */
    public final void setLimit(int i) {
        if (i >= 0) {
            limit = i;
            if (unpinnedCount.get() > limit) {
                evict(unpinnedCount.get() - limit);
            }
        }
    }

    public final Integer add(CachedResource cachedresource) {
        Integer integer = Integer.valueOf(++nextId);
        entries.put(integer, cachedresource);
        lruOrder.offer(integer);
        // Pinned resources still get an id and a recency slot, but they do not count toward the
        // limit.
        if (!cachedresource.isPinned()) {
            unpinnedCount.incrementAndGet();
        }
        cachedresource.setId(integer.intValue());
        if (unpinnedCount.get() > limit) {
            evict(unpinnedCount.get() - limit);
        }
        if (lruOrder.size() > entries.size()) {
            throw new RuntimeException();
        } else {
            return integer;
        }
    }

    /**
     * Moves the id to the tail, making it the most recent. An id not yet in the list is simply
     * appended.
     */
    public final void touch(Integer integer) {
        lruOrder.remove(integer);
        lruOrder.offer(integer);
        if (unpinnedCount.get() > limit) {
            evict(unpinnedCount.get() - limit);
        }
    }

    /**
     * Keeps the count in step when a resource's pinned state changes; neither method evicts, and
     * the next add, touch or setLimit does.
     */
    public final void incrementUnpinned() {
        unpinnedCount.incrementAndGet();
        if (lruOrder.size() > entries.size()) {
            throw new RuntimeException();
        }
    }

    public final void decrementUnpinned() {
        unpinnedCount.decrementAndGet();
        if (lruOrder.size() > entries.size()) {
            throw new RuntimeException();
        }
    }

    public final CachedResource get(Integer integer) {
        return (CachedResource) entries.get(integer);
    }

    /**
     * Returns how many were actually evicted and stops early when no candidate remains; for
     * example, evict(3) with one unpinned idle entry returns 1.
     */
    public final int evict(int i) {
        int j = 0;
        if (i <= 0) {
            return 0;
        }
        int k = i;
        for (; k > 0; k--) {
            if (!evictOne()) {
                break;
            }
            j++;
        }

        if (lruOrder.size() > entries.size()) {
            throw new RuntimeException();
        } else {
            return j;
        }
    }

    /**
     * Only an unpinned resource is destroyed and decremented. A pinned one is dropped from both
     * structures without destroy, and false is returned.
     */
    public final boolean remove(Integer integer) {
        boolean flag;
        CachedResource cachedresource = (CachedResource) entries.remove(integer);
        if (cachedresource != null && !cachedresource.isPinned()) {
            unpinnedCount.decrementAndGet();
            cachedresource.destroy();
            flag = true;
        } else {
            flag = false;
        }
        lruOrder.remove(integer);
        if (lruOrder.size() > entries.size()) {
            throw new RuntimeException();
        } else {
            return flag;
        }
    }

    public final int getUnpinnedCount() {
        return unpinnedCount.get();
    }

    /**
     * Picks the oldest id that tryEvict accepts. The id leaves lruOrder but stays in entries, so
     * get still returns the released resource.
     */
    private boolean evictOne() {
        Iterator iterator = lruOrder.iterator();
        Integer integer = null;
        while (iterator.hasNext()) {
            integer = (Integer) iterator.next();
            if (tryEvict(integer)) {
                break;
            }
            integer = null;
        }

        boolean flag;
        if (integer != null) {
            lruOrder.remove(integer);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    private boolean tryEvict(Integer integer) {
        boolean flag;
        CachedResource cachedresource = (CachedResource) entries.get(integer);
        // Pinned or busy resources are skipped and keep their place in lruOrder.
        if (cachedresource != null && !cachedresource.isPinned() && !cachedresource.isBusy()) {
            cachedresource.release();
            unpinnedCount.decrementAndGet();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
