/*
 * Empties the Cubex cache with clearAll, then writes three fixed keys back.
 */
package com.milavan.wireless.utils;

import com.milavan.wireless.cubex.utils.CacheUtils;

/**
 * Cubex Cache Wrapper
 *
 */

public class CubexCacheWrapper {

    public static void clearAllData() {
        CacheUtils.clearAll();
        // Because these writes follow clearAll, the three keys exist afterwards with empty values.
        CacheUtils.saveToCache("render_pegasus_1615031", "");
        CacheUtils.saveToCache("render_pegasus_1658235", "");
        CacheUtils.saveToCache("render_pegasus_1653762", "");
    }

}
