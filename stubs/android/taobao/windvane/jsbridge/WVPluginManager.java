// Stand-in for WindVane's plugin registry (android.taobao.windvane.jsbridge.WVPluginManager): JS names
// to plugin classes, and the plugin instances created for each web view.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<?>> PLUGINS = new ConcurrentHashMap<>();
    private static final Map<IWVWebView, Map<String, WVApiPlugin>> INSTANCES = new WeakHashMap<>();

    public static void registerPlugin(String name, Class<?> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    public static void registerPlugin(String name, Class<?> pluginClass, boolean isAlias) {
        if (name != null && pluginClass != null && WVApiPlugin.class.isAssignableFrom(pluginClass)) {
            PLUGINS.put(name, pluginClass);
        }
    }

    public static void unregisterPlugin(String name) {
        PLUGINS.remove(name);
    }

    public static boolean isRegistered(String name) {
        return PLUGINS.containsKey(name);
    }

    /** The plugin named name for this web view, created and initialized on first use; null if none is registered. */
    public static synchronized WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<?> pluginClass = PLUGINS.get(name);
        if (pluginClass == null) {
            return null;
        }
        Map<String, WVApiPlugin> plugins = INSTANCES.get(webView);
        if (plugins == null) {
            plugins = new ConcurrentHashMap<>();
            if (webView != null) {
                INSTANCES.put(webView, plugins);
            }
        }
        WVApiPlugin plugin = plugins.get(name);
        if (plugin == null || plugin.getClass() != pluginClass) {
            try {
                plugin = (WVApiPlugin) pluginClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            plugin.initialize(context, webView);
            plugins.put(name, plugin);
        }
        return plugin;
    }

    /** Hands an activity result to the plugins made for this web view: those whose calls wait for it. */
    public static void onActivityResult(IWVWebView webView, int requestCode, int resultCode, Intent data) {
        Map<String, WVApiPlugin> plugins;
        synchronized (WVPluginManager.class) {
            plugins = INSTANCES.get(webView);
        }
        if (plugins != null) {
            for (WVApiPlugin plugin : plugins.values()) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** Destroys and forgets the plugins made for this web view. */
    public static synchronized void unregisterLocalPlugins(IWVWebView webView) {
        Map<String, WVApiPlugin> plugins = INSTANCES.remove(webView);
        if (plugins != null) {
            for (WVApiPlugin plugin : plugins.values()) {
                plugin.onDestroy();
            }
        }
    }
}
