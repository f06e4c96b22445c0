/*
 * Keeps string values keyed by file name in a process-wide in-memory map, backed by a disk cache
 * that is created on first use. It also builds protocol and render data for a scene, either from
 * that cache or from bundled default JSON files. Writes run on a background task that stores to
 * disk first and then to memory, while reads check memory first and fall back to disk. The two
 * scene loaders look up the key uuid followed by sceneId and, on a miss, parse the scene's default
 * file instead, logging and reporting any failure to the app monitor and returning null.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cubex.entity.ProData;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.cache.DiskLruCacheHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: cache helper
 */
public class CacheUtils {
    private static final String TAG = "CubeXCacheHelper";
    public static DiskLruCacheHelper diskCache;
    private static ConcurrentHashMap<String, String> memoryCache;
    public static ArrayMap<String,ProData> pageDataCache = new ArrayMap<>();

    /**
     * Creates the disk cache on first use under the name "cubex". If construction throws, the
     * error is logged and null is returned, so every caller checks for null and a later call tries
     * to create it again.
     */
    private static DiskLruCacheHelper getDiskCache() {
        try {
            if (diskCache == null) {
                diskCache = new DiskLruCacheHelper(MilavanApplication.getInstance(), "cubex");
            }

        } catch (Exception e) {
            MilavanLogger.e(TAG,e.getMessage());
        }
        return diskCache;
    }


    /**
     * The write runs on the task executor, so a read made right after this call may not yet see
     * the value. A null value is passed to the disk cache but never put in the memory map, since
     * ConcurrentHashMap rejects null values.
     */
    public static void saveToCache(final String fileName, final String value) {
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (getDiskCache() != null) {
                    getDiskCache().put(fileName, value);
                }
                if (memoryCache == null) {
                    memoryCache = new ConcurrentHashMap<>();
                }
                if(value != null){
                    memoryCache.put(fileName, value);
                }
            }
        });
    }

    public static String getCachedString(String fileName) {
        // An empty string in memory counts as a miss, so the disk copy is read instead.
        if (memoryCache != null && !TextUtils.isEmpty(memoryCache.get(fileName))) {
            return memoryCache.get(fileName);
        }

        try {
            if (getDiskCache() != null) {
                return getDiskCache().getAsString(fileName);
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
        return null;
    }

    public static void removeCache(String fileName) {
        if (getDiskCache() != null) {
            getDiskCache().remove(fileName);
        }
        // Clears the whole memory map, not just fileName, so every other key is next served from
        // disk.
        clearMemoryCache();
    }

    /**
     * Empties the memory cache and the disk cache.
     */
    public static void clearAll() {
        clearMemoryCache();
        if (getDiskCache() != null) {
            getDiskCache().clear();
        }
    }

    /**
     * 清空内存cache
     */
    public static void clearMemoryCache() {
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }


    public static JSONObject getProCachedData(PageDataManager that, String sceneId, String uuid) {
        JSONObject data = null;
        try {
            // Example: sceneId "home" and uuid "u1" read the key "u1home". If that value is empty,
            // the protocol default file for "home" is parsed. Either result is handed to
            // that.parseProData when that is non-null, and a parse error returns null with code
            // 2009.
            String cache = getCachedString(uuid + sceneId);
            if (!TextUtils.isEmpty(cache)) {
                data = JSONObject.parseObject(cache);
            } else {
                String defaultJson = readProtocolsDefaultJson(sceneId);
                data = JSON.parseObject(defaultJson);
            }
            if(that != null){
                that.parseProData(sceneId, data);
            }
            return data;
        } catch (Exception e) {
            MilavanLogger.e(TAG, "getProCachedData error:" + e.getMessage());
            CubeXAppMonitor.reportError(sceneId,null,"CubeX_DataManager_Model", 2009,e.getMessage());
        }
        return null;
    }



    public static JSONArray getRenderCachedData(String sceneId, String uuid) {
        try {
            //模板渲染数据
            JSONObject renderData = null;   //最终渲染数据
            JSONArray renderArray = null;

            // Cached render data is stored as a JSON array and parsed directly. On a miss, the
            // default file is parsed as an object and turned into an array by RenderDataBinder.
            // Errors return null with code 2010.
            String renderCache = getCachedString(uuid + sceneId);
            if (!TextUtils.isEmpty(renderCache)) {
                //有缓存数据,解析缓存
                renderArray = JSONObject.parseArray(renderCache);
            } else {
                String defaultJson = readRenderDefaultJson(sceneId);
                renderData = JSON.parseObject(defaultJson);
                renderArray = RenderDataBinder.getRenderArray(sceneId, renderData);
            }
            return renderArray;
        } catch (Exception e) {
            MilavanLogger.e(TAG, "getRenderCachedData error:" + e.getMessage());
            CubeXAppMonitor.reportError(sceneId,null,"CubeX_DataManager_Model", 2010,e.getMessage());
        }
        return null;
    }

    /**
     * 读取渲染本地默认数据文件
     */
    public static String readRenderDefaultJson(String sceneId) {
        return JsonSaveUtil.getJsonFromFile(CubeXKeys.RENDER_DEFAULT_PATH_PREFIX + sceneId + CubeXKeys.JSON_SUFFIX);
    }

    /**
     * 读取默认协议数据文件
     */
    public static String readProtocolsDefaultJson(String sceneId) {
        return JsonSaveUtil.getJsonFromFile(CubeXKeys.PROTOCOLS_DEFAULT_PATH_PREFIX + sceneId + CubeXKeys.JSON_SUFFIX);
    }

}
