/*
 * Builds, at most once, a holder for the apollo factory class bundled with the app, and shares it
 * with MediaPlayerFactoryHub through embedPluginHolder. The initialized flag is set before the
 * attempt, so if the class is missing or setup throws, the holder stays null and the attempt is
 * never repeated.
 */
package com.uc.media;

import android.content.Context;

import com.uc.media.impl.PluginFactoryBuilder;
import com.uc.media.util.DexPluginConfig;
import com.uc.media.util.UcMediaLog;

abstract class MediaPlayerFactoryManager {
    private static boolean initialized = false;
    static PluginHolder embedPluginHolder;

    static void initEmbedPlugin(Context context, Settings settings) {
        if (!initialized) {
            PluginHolder embedFactory;
            initialized = true;
            embedFactory = null;
            try {
                // The probe throws when the class is absent; the empty catch then leaves
                // embedFactory null.
                Class.forName("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl");
                String config = "factory_class: com.uc.media.plugins.apollo.MediaPlayerFactoryImpl" + MediaPlayerFactoryHub.buildPluginOptions(settings);
                DexPluginConfig configInfor = DexPluginConfig.parse(context, config);
                embedFactory = new PluginHolder(PluginFactoryBuilder.of(settings, configInfor), configInfor);
            } catch (Throwable th) {
            }
            embedPluginHolder = embedFactory;
            if (embedPluginHolder != null) {
                UcMediaLog.printLog(4, "ucmedia", StringConcatUtil.concat("[MediaPlayerFactoryManager] ", "create embed apollo MediaPlayerFactory: ").append(embedPluginHolder.pluginInfo).toString());
            }
        }
    }
}
