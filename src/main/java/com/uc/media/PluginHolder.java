/*
 * Pairs a factory with its parsed plugin config and a flag that records whether initPlugin has
 * run.
 */
package com.uc.media;

import com.uc.core.rename.androidx.appcompat.widget.o;
import com.uc.media.util.DexPluginConfig;
import com.uc.media.util.UcMediaLog;

final class PluginHolder {
    boolean pluginInitialized;
    DexPluginConfig pluginInfo;
    MediaPlayerFactory factory;

    PluginHolder(MediaPlayerFactory factory, DexPluginConfig pluginInfo) {
        this.pluginInfo = pluginInfo;
        this.factory = factory;
    }

    /**
     * Valid only when the factory is non-null and reports itself available. An unavailable factory
     * is logged and cleared, so every later call returns false without asking it again.
     */
    final boolean checkValid() {
        boolean isValid = false;
        if (factory != null) {
            if (factory.isAvailable()) {
                isValid = true;
            } else {
                UcMediaLog.printLog(5, "[MediaPlayerFactoryManager] ", o.a("MediaPlayerFactory invalid - ").append(factory).toString());
                factory = null;
            }
        }
        return isValid;
    }
}
