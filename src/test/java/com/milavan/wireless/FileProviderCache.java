package com.milavan.wireless;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider keeps each authority's folders in a static cache; each test's app has its own data folder. */
public final class FileProviderCache {
    private FileProviderCache() {
    }

    /**
     * This empties FileProvider's static sCache, so a later test does not reuse folders resolved
     * under an earlier app's data folder.
     */
    public static void forget() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
