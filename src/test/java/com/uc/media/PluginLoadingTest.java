package com.uc.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.uc.media.impl.SystemMediaPlayerImpl;
import com.uc.media.util.DexPluginConfig;
import com.uc.media.util.FaultMonitor;
import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.export.extension.SettingKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 3.4: the player plugin that the host names in the web settings is loaded on a worker
 * thread under its fault monitor, and makes the page's player; a plugin that cannot load leaves
 * the system player.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLoadingTest {
    /**
     * Each apollo setting reaches the plugin as ";options:" plus the setting. So
     * "quality=hd;rate=2" gives this suffix, appended to the plugin config.
     */
    private static final String OPTIONS = ";options:quality=hd;options:rate=2";
    /**
     * Static because the plugin is made by class name, so the test never holds its instance. It is
     * cleared before each test.
     */
    static final List<String> calls = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The plugin's factory, loaded by class name, and its player, driven through execute. */
    public static final class Plugin {
        public void init(Context context, Object settings, String options) {
            calls.add("init " + options);
        }

        public boolean valid() {
            return true;
        }

        /**
         * Implements no interface. Only its setListener and execute methods give it the player's
         * shape.
         */
        public Object create(int type, Context context, String mime, boolean audioOnly, boolean lowLatency, String ua) {
            return new Object() {
                public void setListener(Object listener) {
                }

                public Object execute(String command, int arg1, int arg2, Object obj) {
                    return null;
                }
            };
        }
    }

    @Before
    public void noPluginYet() {
        calls.clear();
        // A device sets the app's native library dir, which a config without so_dir falls back to.
        context.getApplicationInfo().nativeLibraryDir = context.getApplicationInfo().dataDir + "/lib";
        // The hub keeps the loaded plugin and its settings in static fields. Clearing them makes
        // each test load from the config again.
        ReflectionHelpers.setStaticField(MediaPlayerFactoryHub.class, "thirdPluginHolder", null);
        ReflectionHelpers.setStaticField(MediaPlayerFactoryHub.class, "pluginSettingsCache", null);
    }

    @After
    public void hostClearsThePlugin() {
        // Reset after each test, so later tests do not pick up this plugin or its options.
        GlobalSettings.set(SettingKeys.MediaPlayerPlugin, "");
        GlobalSettings.set(SettingKeys.ApolloSettings, "");
    }

    /** The host names the plugin in the web settings; the kernel's player reads the global ones. */
    private MediaPlayer create(String plugin) {
        GlobalSettings.set(SettingKeys.MediaPlayerPlugin, plugin);
        // Each apollo setting goes to the plugin as one more option.
        GlobalSettings.set(SettingKeys.ApolloSettings, "quality=hd;rate=2");
        return MediaPlayerFactoryHub.createMediaPlayer(context, new PlayerConfig(), new GlobalSettings2());
    }

    @Test
    public void configuredPluginMakesThePlayer() {
        String config = "factory_class: " + Plugin.class.getName();
        MediaPlayer player = create(config);

        // A single init, whose option string is the config with the suffix appended exactly once.
        assertEquals(List.of("init " + config + OPTIONS), calls);
        assertEquals(7, player.getType());
    }

    @Test
    public void configKeepsKnownKeysAndWholeOptions() {
        DexPluginConfig config = DexPluginConfig.parse(context,
                "dex_path: /p/a.dex; so_dir: /p/lib; options: url=http://h:8; options: bare; colour: red");
        assertEquals("/p/a.dex", config.dexPath);
        // so_dir gains a trailing slash. Only the first ':' splits key from value, so the url
        // keeps its port. The bare option without '=' and the unknown colour key are dropped.
        assertEquals("/p/lib/", config.soDir);
        assertEquals(Map.of("url", "http://h:8"), config.options);
        // Stays null when the config names no factory class.
        assertNull(config.factoryClass);
    }

    @Test
    public void pluginThatCannotLoadLeavesTheSystemPlayer() throws Exception {
        // The dex the config names is not there.
        assertTrue(create("dex_path: /missing/plugin.dex; factory_class: x.Factory") instanceof SystemMediaPlayerImpl);

        // Three loads that never finished disable the plugin for a day.
        noPluginYet();
        // Clears the caches the failed load left behind, so the next create reads the config
        // afresh.
        String config = "factory_class: " + Plugin.class.getName();
        File cache = new File(context.getApplicationInfo().dataDir, "cache");
        cache.mkdirs();
        for (int i = 0; i < 3; i++) {
            // Opening and releasing a monitor without recordSuccess counts as an unfinished load.
            // The file name must carry the hash of the same config-plus-options string the hub
            // builds, or the count lands on another file.
            new FaultMonitor(new File(cache, ".ucmedia_media_player_factory_impl_monitor_" + (config + OPTIONS).hashCode()).getPath()).release();
        }
        assertTrue(create(config) instanceof SystemMediaPlayerImpl);
        // The plugin's init never ran.
        assertEquals(List.of(), calls);
    }
}
