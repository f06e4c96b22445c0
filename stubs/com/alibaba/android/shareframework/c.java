// Stand-in for the share framework's implementation under its shipped short name
// (com.alibaba.android.shareframework.c). Plugins are kept by the key of their board entry, in the
// order they were registered; a share to a key with no plugin fails with NO_PLUGIN.
package com.alibaba.android.shareframework;

import android.content.Context;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.a_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c implements IShareFramework, IQueryShareEntryService {
    public static final int NO_PLUGIN = 1;

    private final Map<String, ISharePlugin> plugins = new LinkedHashMap<>();

    /** The board entries of the plugins that offer one now. */
    @Override
    public synchronized List<a_2> getPluginInfos() {
        List<a_2> infos = new ArrayList<>();
        for (ISharePlugin plugin : plugins.values()) {
            a_2 info = plugin.getSharePluginInfo(this);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    @Override
    public synchronized void registerSharePlugin(ISharePlugin plugin) {
        if (plugin == null) {
            return;
        }
        a_2 info = plugin.getSharePluginInfo(this);
        if (info != null && info.kh != null) {
            plugins.put(info.kh, plugin);
        }
    }

    @Override
    public synchronized ISharePlugin unRegisterSharePlugin(String key) {
        return plugins.remove(key);
    }

    @Override
    public void share(String key, ShareInfo info, Context context, IShareCallback callback) {
        ISharePlugin plugin;
        synchronized (this) {
            plugin = plugins.get(key);
        }
        if (plugin == null) {
            if (callback != null) {
                callback.onShareFail(NO_PLUGIN);
            }
            return;
        }
        plugin.share(info, context, callback);
    }
}
