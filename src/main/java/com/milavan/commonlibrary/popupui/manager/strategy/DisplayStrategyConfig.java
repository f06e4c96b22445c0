/*
 * Holds one process-wide display strategy as a JSON string and turns it into a display mode and a
 * table mapping popup type to priority. init replaces the string and clears the cached table, and
 * createStrategy hands the current string to a new PriorityDisplayStrategy. getPriorityCache
 * parses the priorities array lazily into a static SparseArray, and the strategy's comparisons
 * read that array. Until init gets a non-empty string the built-in default is used. A mode that is
 * missing, unparseable or unknown counts as concurrent.
 */
package com.milavan.commonlibrary.popupui.manager.strategy;

import android.text.TextUtils;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parse the json that contains the display strategy
 */
public class DisplayStrategyConfig {

    private static final String SERIAL_NAME = "serial";
    private static final String CONCURRENT_NAME = "concurrent";

    /**
     * Used until init gets a non-empty string. It parses to serial mode and the table {1→6, 2→5,
     * 7→3}, so a type 1 popup wins over type 2 or type 7, because the higher number wins.
     */
    private static final String DEFAULT_STRATEGY = "{" +
            "\"displayMode\":\"serial\"," +
            "\"priorities\":[" +
            "{\"type\":1,\"priority\":6}," +
            "{\"type\":2,\"priority\":5}," +
            "{\"type\":7,\"priority\":3}" +
            "]}";

    private static final String KEY_DISPLAY_MODE = "displayMode";
    private static final String KEY_PRIORITIES = "priorities";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PRIORITY = "priority";

    private static String strategy = DEFAULT_STRATEGY;

    /**
     * Filled lazily from the current strategy by getPriorityCache and emptied by init. Every
     * strategy instance shares it, because comparisons read priorities from here and not from
     * their own string.
     */
    private static SparseArray<Integer> priorityCache = new SparseArray<>();

    public static void init(String strategy) {
        // An empty or null string leaves both the current strategy and the cache untouched.
        if (TextUtils.isEmpty(strategy)) {
            return;
        }
        DisplayStrategyConfig.strategy = strategy;
        // Clearing the cache makes the next getPriorityCache call parse the new priorities.
        priorityCache.clear();
    }

    public static IDisplayStrategyInterface createStrategy() {
        // Each call builds a new instance holding the strategy string as it is now. A later init
        // does not change that instance's string, but the instance still reads priorities from the
        // shared cache.
        IDisplayStrategyInterface strategy = new PriorityDisplayStrategy();
        strategy.setStrategyStr(DisplayStrategyConfig.strategy);
        return strategy;
    }

    public static String getDisplayModeName() {
        try {
            // The string is parsed again on every call. A missing key or malformed JSON throws
            // JSONException, and the method then falls back to concurrent.
            JSONObject displayMode = new JSONObject(strategy);
            return displayMode.getString(KEY_DISPLAY_MODE);
        } catch (JSONException e) {
            e.printStackTrace();
            return CONCURRENT_NAME;
        }
    }

    public static IDisplayStrategyInterface.MODE getDisplayMode() {
        return parseMode(getDisplayModeName());
    }

    public static IDisplayStrategyInterface.MODE parseMode(String modeName) {
        // SINGLE is never returned here: empty names and unrecognised names both map to
        // CONCURRENT.
        if (TextUtils.isEmpty(modeName)) {
            return IDisplayStrategyInterface.MODE.CONCURRENT;
        }
        if (SERIAL_NAME.equals(modeName)) {
            return IDisplayStrategyInterface.MODE.SERIAL;
        } else if (CONCURRENT_NAME.equals(modeName)) {
            return IDisplayStrategyInterface.MODE.CONCURRENT;
        }else {
            return IDisplayStrategyInterface.MODE.CONCURRENT;
        }
    }


    public static SparseArray<Integer> getPriorityCache(){
        if (TextUtils.isEmpty(strategy)) {
            return priorityCache;
        }

        // A non-empty cache is returned as it is, so parsing happens once per strategy. If parsing
        // produced no entries, it is retried on every call.
        if (priorityCache.size() > 0) {
            return priorityCache;
        }
        try {
            JSONObject strategyJson = new JSONObject(strategy);
            JSONArray jsonArray = strategyJson.getJSONArray(KEY_PRIORITIES);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject priorityJson = (JSONObject) jsonArray.get(i);
                // getString turns JSON numbers into text before parseInt, so numbers and numeric
                // strings both work. A repeated type overwrites the priority stored for it
                // earlier.
                int type = Integer.parseInt(priorityJson.getString(KEY_TYPE));
                int priority = Integer.parseInt(priorityJson.getString(KEY_PRIORITY));
                priorityCache.put(type,priority);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priorityCache;
    }
}
