/*
 * Chooses a factory and creates a MediaPlayer. Types 2 and 3 skip plugins; other types try plugin
 * holders in an order that depends on the type, and fall back to the system player. Two static
 * holders are kept: one for the apollo factory class and one "third" holder for any other factory,
 * beside the embedded holder owned by MediaPlayerFactoryManager. Holders are built from the
 * MediaPlayerPlugin setting plus options taken from ApolloSettings, get initPlugin on first use,
 * and are dropped once checkValid fails. setFactory replaces the third holder, and createMediaView
 * and setPluginOption use only that holder.
 */
package com.uc.media;

import android.content.Context;
import android.os.Bundle;

import com.uc.core.rename.androidx.appcompat.widget.o;
import com.uc.core.rename.androidx.core.graphics.c;
import com.uc.media.glue.MediaPlayerFactoryFn;
import com.uc.media.impl.NativeMediaPlayer;
import com.uc.media.impl.PluginFactoryBuilder;
import com.uc.media.impl.SystemMediaPlayerImpl;
import com.uc.media.util.DexPluginConfig;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.UcMediaLog;

public abstract class MediaPlayerFactoryHub {
    /**
     * The last plugin string parsed, which is the setting followed by its built options; it is
     * compared with the raw setting to decide whether to parse again.
     */
    private static String pluginSettingsCache;
    private static PluginHolder apolloPluginHolder;
    private static PluginHolder thirdPluginHolder;

    /**
     * Never returns null, because every path ends in a constructed player. Settings must be
     * non-null unless the type is 2 or 3, since it is read for every other type.
     */
    public static MediaPlayer createMediaPlayer(Context context, PlayerConfig config, Settings settings) {
        MediaPlayer player = null;
        PluginHolder[] pluginHolderArr;
        PluginHolder factory;
        DexPluginConfig configInfor;
        // Done before any type check, so it happens for every player type, including system and
        // native.
        MediaContextHolder.setContext(context);
        MediaContextHolder.loadLogThreshold();
        if (config == null) {
            config = new PlayerConfig();
        }
        int playerType = config.playerType;
        if (playerType == 2) {
            return new SystemMediaPlayerImpl(config);
        }
        if (playerType == 3) {
            return new NativeMediaPlayer(config);
        }
        // Only the first call builds the embedded holder; later calls return at once.
        MediaPlayerFactoryManager.initEmbedPlugin(context, settings);
        String loadPlugin = settings.get(Settings.MediaPlayerPlugin, "").trim();
        boolean pluginChanged;
        if (MediaUtils.isEmpty(loadPlugin)) {
            UcMediaLog.printLog(4, "ucmedia", StringConcatUtil.concat("[MediaPlayerFactoryManager] ", "MediaPlayerPlugin setting(\"crsp_mpplgs\") not set").toString());
        } else {
            // pluginChanged is true when the trimmed setting equals the cache, and the load block
            // runs only when it is false. For example, with setting "p" and options ";options:x"
            // the cache holds "p;options:x", which never equals "p", so the setting is parsed
            // again on each call.
            if (loadPlugin == null && pluginSettingsCache == null) {
                pluginChanged = true;
            } else {
                pluginChanged = loadPlugin != null && loadPlugin.equals(pluginSettingsCache);
            }
            if (!pluginChanged) {
                UcMediaLog.printLog(4, "ucmedia", StringConcatUtil.concat("[MediaPlayerFactoryManager] ", "loadPlugin: ").append(loadPlugin).toString());
                // With setting "p" and an empty ApolloSettings, both the cache and the parse input
                // are just "p".
                String stringBuilder = loadPlugin + buildPluginOptions(settings);
                pluginSettingsCache = stringBuilder;
                configInfor = DexPluginConfig.parse(context, stringBuilder);
                // A config with no factory class gets the apollo class, so it goes to the apollo
                // slot.
                if (MediaUtils.isEmpty(configInfor.factoryClass)) {
                    configInfor.factoryClass = "com.uc.media.plugins.apollo.MediaPlayerFactoryImpl";
                }
                if (configInfor.factoryClass != null && configInfor.factoryClass.equals("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl")) {
                    pluginChanged = true;
                } else {
                    pluginChanged = false;
                }
                // A new holder is built only when the matching slot is empty. A fresh parse with
                // other options does not replace a holder that already exists.
                boolean needCreated;
                if (pluginChanged) {
                    needCreated = apolloPluginHolder == null;
                } else {
                    needCreated = thirdPluginHolder == null;
                }
                if (needCreated) {
                    factory = new PluginHolder(PluginFactoryBuilder.of(settings, configInfor), configInfor);
                    if (pluginChanged) {
                        UcMediaLog.printLog(4, "ucmedia", o.a("create apollo plugin: ").append(factory.pluginInfo).toString());
                        apolloPluginHolder = factory;
                    } else {
                        UcMediaLog.printLog(4, "ucmedia", o.a("create third plugin: ").append(factory.pluginInfo).toString());
                        thirdPluginHolder = factory;
                    }
                }
            }
        }
        // Type 5 tries apollo, then embedded, then third; every other type tries third, then
        // apollo, then embedded. Null slots are skipped.
        if (config.playerType == 5) {
            pluginHolderArr = new PluginHolder[]{apolloPluginHolder, MediaPlayerFactoryManager.embedPluginHolder, thirdPluginHolder};
        } else {
            pluginHolderArr = new PluginHolder[]{thirdPluginHolder, apolloPluginHolder, MediaPlayerFactoryManager.embedPluginHolder};
        }
        for (PluginHolder ph : pluginHolderArr) {
            if (ph != null) {
                // initPlugin runs once per holder, with the config's source, or "" when the holder
                // has no config, as with holders made by setFactory.
                if (!ph.pluginInitialized && ph.factory != null) {
                    configInfor = ph.pluginInfo;
                    ph.factory.initPlugin(context, settings, configInfor == null ? "" : configInfor.source);
                    ph.pluginInitialized = true;
                }
                // checkValid also clears the factory when it reports unavailable, so that holder
                // fails every later check.
                if (ph.checkValid()) {
                    try {
                        // A factory that throws is logged and treated like one that returned null,
                        // and the loop moves to the next holder.
                        player = ph.factory.createPlayer(config.playerId, context, config.name, config.audioOnly, config.lowLatency, config.userAgent);
                    } catch (Exception e) {
                        UcMediaLog.infoWithException(StringConcatUtil.concat("[MediaPlayerFactoryManager] ", "use factory : ").append(ph.factory).append(" exception").toString(), e);
                    }
                    if (player != null) {
                        UcMediaLog.printLog(4, "ucmedia", StringConcatUtil.concat("[MediaPlayerFactoryManager] ", "use factory ").append(ph.factory).toString());
                        break;
                    }
                    UcMediaLog.printLog(4, "ucmedia", StringConcatUtil.concat("[MediaPlayerFactoryManager] ", "failed to use factory ").append(ph.factory).toString());
                } else {
                    UcMediaLog.printLog(6, "ucmedia", o.a("[MediaPlayerFactoryManager] ").append(ph.pluginInfo).append(" is not valid").toString());
                }
            }
        }
        // Drops holders whose factory is gone or unavailable. The embedded one is not rebuilt
        // afterwards, because initEmbedPlugin builds only once.
        if (apolloPluginHolder != null && !apolloPluginHolder.checkValid()) {
            apolloPluginHolder = null;
        }
        if (thirdPluginHolder != null && !thirdPluginHolder.checkValid()) {
            thirdPluginHolder = null;
        }
        if (!(MediaPlayerFactoryManager.embedPluginHolder == null || MediaPlayerFactoryManager.embedPluginHolder.checkValid())) {
            MediaPlayerFactoryManager.embedPluginHolder = null;
        }
        // Used when no plugin produced a player, including when every slot is empty.
        if (player == null) {
            player = new SystemMediaPlayerImpl(config);
        }
        UcMediaLog.printLog(4, "ucmedia", StringConcatUtil.concat("[MediaPlayerFactoryManager] ", " media player type: ").append(player.getClass()).toString());
        return player;
    }

    /**
     * Uses only the third holder and initializes it on first use, as createMediaPlayer does.
     * Returns null when that holder is missing or not valid.
     */
    public static MediaControlView createMediaView(int id, Context context, Settings settings, Bundle bundle) {
        if (thirdPluginHolder == null) {
            return null;
        }
        if (!(thirdPluginHolder.pluginInitialized || thirdPluginHolder.factory == null)) {
            DexPluginConfig dexPluginConfig = thirdPluginHolder.pluginInfo;
            thirdPluginHolder.factory.initPlugin(context, settings, dexPluginConfig == null ? "" : dexPluginConfig.source);
            thirdPluginHolder.pluginInitialized = true;
        }
        if (thirdPluginHolder.checkValid()) {
            return thirdPluginHolder.factory.createView(id, context, bundle);
        }
        return null;
    }

    /**
     * Options reach only the third holder's factory and are dropped when there is none.
     */
    public static void setPluginOption(String key, String value) {
        if (!(thirdPluginHolder == null || thirdPluginHolder.factory == null)) {
            thirdPluginHolder.factory.setOption(key, value);
        }
    }

    /**
     * Installs a new third holder with no config and not yet initialized, so its next use calls
     * initPlugin with "".
     */
    public static void setFactory(MediaPlayerFactoryFn factory) {
        synchronized (MediaPlayerFactoryHub.class) {
            String tag;
            String str;
            if (thirdPluginHolder != null) {
                tag = "[MediaPlayerFactoryManager] ";
                StringBuilder stringBuilder = new StringBuilder("change MediaPlayerFactory: new/old - ");
                stringBuilder.append(thirdPluginHolder.factory);
                stringBuilder.append("/");
                stringBuilder.append(factory);
                str = stringBuilder.toString();
            } else {
                tag = "ucmedia";
                str = "[MediaPlayerFactoryManager] set MediaPlayerFactory: " + factory;
            }
            UcMediaLog.printLog(4, tag, str);
            thirdPluginHolder = new PluginHolder(factory, null);
        }
    }

    /**
     * Returns "" when ApolloSettings is empty. Otherwise each ';'-separated item is passed to the
     * helper together with the running result and the ";options:" marker. This method is also used
     * by MediaPlayerFactoryManager.
     */
    static String buildPluginOptions(Settings settings) {
        String value = settings.get(Settings.ApolloSettings, "");
        String options = "";
        if (!value.isEmpty()) {
            for (String item : value.split(";")) {
                options = c.a(options, ";options:", item);
            }
        }
        return options;
    }
}
