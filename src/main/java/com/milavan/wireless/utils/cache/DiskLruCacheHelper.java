package com.milavan.wireless.utils.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Text values kept on disk under the app's cache folder dirName, evicted least-recently-used past
 * DiskCacheParam's size. Keys are hashed into DiskLruCache's allowed key form.
 */
public class DiskLruCacheHelper {
    private final File dir;
    private DiskLruCache cache;

    public DiskLruCacheHelper(Context context, String dirName) throws IOException {
        dir = new File(context.getCacheDir(), dirName);
        cache = DiskLruCache.open(dir, 1, 1, new DiskCacheParam().diskCacheMax);
    }

    private static String diskKey(String key) {
        return Integer.toHexString(key.hashCode()) + "_" + key.length();
    }

    public synchronized void put(String key, String value) {
        try {
            DiskLruCache.Editor editor = cache.edit(diskKey(key));
            if (editor == null) {
                return;
            }
            editor.set(0, value);
            editor.commit();
            cache.flush();
        } catch (IOException e) {
            android.util.Log.w("DiskLruCacheHelper", "put " + key + " failed", e);
        }
    }

    /** The stored text, or null when nothing is stored under key. */
    public synchronized String getAsString(String key) {
        try (DiskLruCache.Snapshot snapshot = cache.get(diskKey(key))) {
            return snapshot == null ? null : snapshot.getString(0);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        try {
            return cache.remove(diskKey(key));
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes every stored value and starts an empty cache in the same folder. */
    public synchronized void clear() {
        try {
            cache.delete();
            cache = DiskLruCache.open(dir, 1, 1, new DiskCacheParam().diskCacheMax);
        } catch (IOException e) {
            android.util.Log.w("DiskLruCacheHelper", "clear failed", e);
        }
    }
}
