/*
 * Keeps objects from JS bridge parameters in a static map keyed by numeric id, each wrapped in a
 * WeakHolder; storing an existing id replaces its entry.
 */
package com.milavan.wireless.cubex.js;

import java.util.LinkedHashMap;

import com.milavan.wireless.components.WeakHolder;

/**
 * Description : JS bridge参数中传入的Android对象,按id缓存管理
 */
public class JsObjectCache {

    /**
     * Created lazily on the first store; while it is null, remove does nothing and fetchObject
     * returns null.
     */
    private static LinkedHashMap<Long, WeakHolder<Object>> entries;

    public static void storeObject(long netnativeId, Object object) {
        if (entries == null) {
            entries = new LinkedHashMap<>();
        }
        WeakHolder<Object> holder = new WeakHolder<>(object);
        entries.put(netnativeId, holder);
    }

    public static void remove(long nativeId) {
        if (entries != null) {
            if (entries.get(nativeId) != null) {
                entries.remove(nativeId);
            }
        }
    }

    public static Object fetchObject(long nativeId) {
        // A holder whose get() returns null counts as absent, and its entry stays in the map.
        if (entries != null && entries.get(nativeId) != null && entries.get(nativeId).get() != null) {
            return entries.get(nativeId).get();
        } else {
            return null;
        }
    }
}
