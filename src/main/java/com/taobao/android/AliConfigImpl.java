/*
 * Wraps OrangeConfig behind AliConfigInterface, logging each lookup together with its result. Each
 * listener gets exactly one AliConfigListenerAdapter, held in listenerAdapters. listenerGroups
 * records the groups that listener is registered for, so the adapter is dropped only after its
 * last group is unregistered. Both maps change only while the listenerAdapters lock is held. A
 * static singleton is built from OrangeConfig.getInstance() when the class loads, while the public
 * constructor accepts any OrangeConfig.
 */
package com.taobao.android;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.orange.OrangeConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AliConfigImpl implements AliConfigInterface {
    private static final String TAG = "AliConfigImp";
    private static final AliConfigImpl INSTANCE;
    private final OrangeConfig orangeConfig;
    /**
     * Reusing one adapter per listener matters because unregistering with Orange needs the same
     * adapter object that was registered.
     */
    private final HashMap<AliConfigListener, AliConfigListenerAdapter> listenerAdapters = new HashMap<>();
    /**
     * Groups each listener is registered for. Guarded by the monitor of listenerAdapters.
     */
    private final HashMap<AliConfigListener, HashSet<String>> listenerGroups = new HashMap<>();

    public AliConfigImpl(OrangeConfig orangeConfig) {
        this.orangeConfig = orangeConfig;
    }

    public static AliConfigImpl getInstance() {
        return INSTANCE;
    }

    static {
        INSTANCE = new AliConfigImpl(OrangeConfig.getInstance());
    }

    /**
     * An empty key reads the group's whole custom config instead of a single keyed value.
     */
    public String getConfig(@NonNull String groupName, @NonNull String key, @Nullable String defaultValue) {
        String config;
        if (TextUtils.isEmpty(key)) {
            config = orangeConfig.getCustomConfig(groupName, defaultValue);
        } else {
            config = orangeConfig.getConfig(groupName, key, defaultValue);
        }
        Log.d(TAG, "getConfig(" + groupName + ", " + key + ", " + defaultValue + ")=" + config);
        return config;
    }

    public Map<String, String> getConfigs(@NonNull String groupName) {
        Map<String, String> configs = orangeConfig.getConfigs(groupName);
        Log.d(TAG, "getConfigs(" + groupName + ")=" + configs);
        return configs;
    }

    public void registerListener2(@NonNull String[] groupNames, @NonNull AliConfigListener listener) {
        synchronized (listenerAdapters) {
            AliConfigListenerAdapter configListenerAdapter = listenerAdapters.get(listener);
            // First registration of a listener creates both the adapter and an empty group set,
            // keeping the two maps in step.
            if (configListenerAdapter == null) {
                configListenerAdapter = new AliConfigListenerAdapter(listener);
                listenerAdapters.put(listener, configListenerAdapter);
                listenerGroups.put(listener, new HashSet<String>());
            }
            // Groups accumulate across calls, e.g. registering [a,b] then [b,c] leaves the set
            // {a,b,c}.
            listenerGroups.get(listener).addAll(Arrays.asList(groupNames));
            orangeConfig.registerListener(groupNames, configListenerAdapter, false);
            Log.d(TAG, "registerListener(" + Arrays.toString(groupNames) + ", " + listener + ")");
        }
    }

    /**
     * Removes the adapter only once all of the listener's registered groups have been unregistered.
     */
    public void unregisterListener2(@NonNull String[] groupNames, @NonNull AliConfigListener listener) {
        synchronized (listenerAdapters) {
            AliConfigListenerAdapter configListenerAdapter = listenerAdapters.get(listener);
            // A listener that was never registered is ignored, and no Orange call is made.
            if (configListenerAdapter != null){
                orangeConfig.unregisterListener(groupNames, configListenerAdapter);
                HashSet<String> groups = listenerGroups.get(listener);
                // Example: with {a,b} registered, unregistering [a] leaves {b} and keeps the
                // adapter; unregistering [b] then empties the set and removes both map entries.
                groups.removeAll(Arrays.asList(groupNames));
                if (groups.isEmpty()) {
                    listenerGroups.remove(listener);
                    listenerAdapters.remove(listener);
                }
                Log.d(TAG, "unregisterListener(" + Arrays.toString(groupNames) + ", " + listener + ")");
            }
        }
    }
}
