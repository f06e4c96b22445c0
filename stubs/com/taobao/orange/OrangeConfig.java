// Stand-in for Orange remote config (com.taobao.orange.OrangeConfig). There is no config server: the
// configs live in a local store that a test or a try fills with updateConfigs/updateCustomConfig,
// and each update is handed to the listeners registered for its namespace, with the update's
// details (the namespace's config version, counted per update, and that it is not from cache).
package com.taobao.orange;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    private final Map<String, String> customConfigs = new ConcurrentHashMap<>();
    private final Map<String, List<OrangeConfigListenerBase>> listeners = new ConcurrentHashMap<>();
    private final Map<String, d> candidates = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();
    private volatile Context context;
    private volatile OConfig config;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void init(Context context, OConfig config) {
        this.context = context;
        this.config = config;
    }

    public void addCandidate(d candidate) {
        if (candidate != null && candidate.key != null) {
            candidates.put(candidate.key, candidate);
        }
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> ns = namespace == null ? null : configs.get(namespace);
        String value = ns == null || key == null ? null : ns.get(key);
        return value != null ? value : defaultValue;
    }

    public Map<String, String> getConfigs(String namespace) {
        Map<String, String> ns = namespace == null ? null : configs.get(namespace);
        return ns == null ? null : new HashMap<>(ns);
    }

    public String getCustomConfig(String namespace, String defaultValue) {
        String value = namespace == null ? null : customConfigs.get(namespace);
        return value != null ? value : defaultValue;
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        add(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OrangeConfigListener listener) {
        add(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        add(namespaces, listener);
    }

    public void unregisterListener(String[] namespaces) {
        if (namespaces != null) {
            for (String ns : namespaces) {
                listeners.remove(ns);
            }
        }
    }

    public void unregisterListener(String[] namespaces, OConfigListener listener) {
        if (namespaces != null) {
            for (String ns : namespaces) {
                List<OrangeConfigListenerBase> list = listeners.get(ns);
                if (list != null) {
                    list.remove(listener);
                }
            }
        }
    }

    /** Replaces the configs of a namespace and tells its listeners. */
    public void updateConfigs(String namespace, Map<String, String> values) {
        configs.put(namespace, new HashMap<>(values));
        notifyListeners(namespace);
    }

    /** Replaces the custom (whole-text) config of a namespace and tells its listeners. */
    public void updateCustomConfig(String namespace, String content) {
        customConfigs.put(namespace, content);
        notifyListeners(namespace);
    }

    private void add(String[] namespaces, OrangeConfigListenerBase listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String ns : namespaces) {
            List<OrangeConfigListenerBase> list = listeners.get(ns);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(ns, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    private void notifyListeners(String namespace) {
        Integer version = versions.get(namespace);
        version = version == null ? 1 : version + 1;
        versions.put(namespace, version);
        List<OrangeConfigListenerBase> list = listeners.get(namespace);
        if (list == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("configVersion", String.valueOf(version));
        args.put("fromCache", "false");
        for (OrangeConfigListenerBase listener : list) {
            if (listener instanceof OConfigListener) {
                ((OConfigListener) listener).onConfigUpdate(namespace, new HashMap<>(args));
            } else if (listener instanceof OrangeConfigListenerV1) {
                ((OrangeConfigListenerV1) listener).onConfigUpdate(namespace, false);
            } else if (listener instanceof OrangeConfigListener) {
                ((OrangeConfigListener) listener).onConfigUpdate(namespace);
            }
        }
    }
}
