/*
 * Keeps strings in two levels that share one key: a memory map in front of a disk LRU cache that
 * is opened lazily on the application. saveCache fills both levels on a background task,
 * getCachedString reads memory first and then disk, and removeCache and clearCache drop entries.
 * The load methods read keyPrefix + cacheKey through CacheUtils and parse the text with fastjson.
 * For protocol and render data they fall back to bundled default files from the readDefault
 * methods, and they report failures to CubeXAppMonitor with a numeric code.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.entity.ProData;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.cache.DiskLruCacheHelper;

import java.util.concurrent.ConcurrentHashMap;

public class CubeXCacheHelper {
    //内存key和磁盘缓存key相同

    private static final String TAG = "CubeXCacheHelper";

    public static ArrayMap<String, ProData> proDataCache = new ArrayMap<>();

    /**
     * Created lazily by saveCache or putJsonArray and set back to null by clearCache, so every
     * reader checks it for null first.
     */
    private static ConcurrentHashMap<String, String> memoryCache;

    /**
     * Set by getDiskCache on first use; if opening throws, it stays null, the next call tries
     * again, and callers skip the disk level meanwhile.
     */
    public static DiskLruCacheHelper diskCache;
    private static DiskLruCacheHelper getDiskCache() {
        try {
            if (diskCache == null) {
                diskCache = new DiskLruCacheHelper(ServiceLocator.INSTANCE.getEnv().getApplication(), "cubex");
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG,e.getMessage());
        }
        return diskCache;
    }

    /**
     * Runs on TaskExecutor, so the value may not be readable yet when this returns. A null value
     * is still passed to the disk cache but is never put in memory.
     */
    public static void saveCache(final String key, final String value) {
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (getDiskCache() != null) {
                    getDiskCache().put(key, value);
                }
                if (memoryCache == null) {
                    memoryCache = new ConcurrentHashMap<String, String>();
                }
                if (value != null) {
                    memoryCache.put(key, value);
                }
            }
        });
    }

    public static final String CHIMERA_NAME = "chimera";
    public static final String PEGASUS_NAME = "pegasus";

    public static void removeCache(String key) {
        if (getDiskCache() != null) {
            getDiskCache().remove(key);
        }
        if (memoryCache != null) {
            memoryCache.remove(key);
        }
    }

    public static void putJsonArray(String key, JSONArray jsonArray) {
        if (memoryCache == null) {
            memoryCache = new ConcurrentHashMap<>();
        }
        if (jsonArray != null) {
            memoryCache.put(key, jsonArray.toString());
        }
    }

    /**
     * Only the memory level is consulted, and a new empty array is returned when memory is absent,
     * the entry is empty, or parsing throws.
     */
    public static JSONArray getJsonArray(String key) {
        JSONArray jsonArray = new JSONArray();
        if (memoryCache != null && !TextUtils.isEmpty(memoryCache.get(key))) {
            try {
                jsonArray = JSON.parseArray(memoryCache.get(key));
            } catch (Exception e) {
                MilavanLogger.e(TAG,e.getMessage());
            }
        }
        return jsonArray;
    }

    public static void removeMemoryEntry(String cacheKey) {
        if (memoryCache != null && !TextUtils.isEmpty(memoryCache.get(cacheKey))) {
            memoryCache.remove(cacheKey);
        }
    }

    /**
     * An empty memory entry counts as a miss, and the disk result, which may itself be null, is
     * returned instead; null also comes back when the disk cache cannot be opened or the read
     * throws.
     */
    public static String getCachedString(String key) {
        if (memoryCache != null && !TextUtils.isEmpty(memoryCache.get(key))) {
            return memoryCache.get(key);
        }
        try {
            if (getDiskCache() != null) {
                return getDiskCache().getAsString(key);
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG,e.getMessage());
        }
        return null;
    }

    /**
     * Unlike removeCache, only the given key leaves the disk, but the whole memory map is emptied
     * and dropped, so every other key falls back to disk on its next read.
     */
    public static void clearCache(String key) {
        if (getDiskCache() != null) {
            getDiskCache().remove(key);
        }
        if (memoryCache != null) {
            memoryCache.clear();
            memoryCache = null;
        }
    }

    /**
     * Cached text wins; with none, the bundled protocols default is parsed. The parsed object goes
     * to processProData before it is returned, and any exception in reading, parsing or processing
     * yields null and a failure with code 2009.
     */
    public static JSONObject loadProData(ProDataManager proDataManager, String cacheKey, String keyPrefix) {
        JSONObject dataJson;
        try {
            String protocolsData = CacheUtils.getCachedString(keyPrefix + cacheKey);
            if (!TextUtils.isEmpty(protocolsData)) {
                dataJson =  JSONObject.parseObject(protocolsData);
            } else {
                //读取默认数据
                dataJson = JSON.parseObject(readDefaultProtocols(cacheKey));
            }
            proDataManager.processProData(cacheKey, dataJson);
        } catch (Exception ex) {
            dataJson = null;
            MilavanLogger.e(TAG, "getProCachedData error:" + ex.getMessage());
            CubeXAppMonitor.commitFail(cacheKey, null, "CubeX_DataManager_Model", 2009, ex.getMessage());
        }
        return dataJson;
    }

    /**
     * Cached text is parsed directly as an array, while the default file is parsed as an object
     * and turned into the array by RenderDataBinder.getRenderArray; errors yield null and code
     * 2010.
     */
    public static JSONArray loadRenderData(String cacheKey, String keyPrefix) {
        JSONArray dataJson;
        try {
            String renderData = CacheUtils.getCachedString(keyPrefix + cacheKey);
            if (!TextUtils.isEmpty(renderData)) {
                dataJson = JSONObject.parseArray(renderData);
            } else {
                //读取默认数据
                JSONObject defaultData = JSON.parseObject(readDefaultRender(
                        cacheKey));
                dataJson = RenderDataBinder.getRenderArray(cacheKey, defaultData);
            }
        } catch (Exception e) {
            dataJson = null;
            MilavanLogger.e(TAG, "getRenderCachedData error:" + e.getMessage());
            CubeXAppMonitor.commitFail(cacheKey, null, "CubeX_DataManager_Model", 2010, e.getMessage());
        }
        return dataJson;
    }

    /**
     * There is no default file and no monitor report here: a missing, empty or unparseable entry
     * simply yields null.
     */
    public static JSONObject loadServerData(String cacheKey, String keyPrefix) {
        JSONObject dataJson = null;
        try {
            String serverData = CacheUtils.getCachedString(keyPrefix + cacheKey);
            if (!TextUtils.isEmpty(serverData)) {
                dataJson = JSONObject.parseObject(serverData);
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG,"getServerCachedData error:" + e.getMessage());
        }
        return dataJson;
    }

    public static String readDefaultRender(String cacheKey) {
        String json = JsonSaveUtil.getJsonFromFile(CubeXKeys.RENDER_DEFAULT_PATH_PREFIX + cacheKey + CubeXKeys.JSON_SUFFIX);
        return json;
    }

    /**
     * For cacheKey home the first path is cubex/protocols_default_home.json, and
     * resource/home/protocols_default_home.json is tried only when that read is empty.
     */
    public static String readDefaultProtocols(String cacheKey) {
        String json = JsonSaveUtil.getJsonFromFile(CubeXKeys.PROTOCOLS_DEFAULT_PATH_PREFIX + cacheKey + CubeXKeys.JSON_SUFFIX);

        if (TextUtils.isEmpty(json)) {
            json = JsonSaveUtil.getJsonFromFile("resource/" + cacheKey + "/protocols_default_" + cacheKey + CubeXKeys.JSON_SUFFIX);
        }
        return json;
    }
}
