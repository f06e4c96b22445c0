/*
 * Forwards each config read and each source-data update straight to the config object fetched from
 * ServiceLocator.INSTANCE at call time, so a replaced config object is picked up on the next call.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.wireless.ServiceLocator;

/**
 * Process-wide facade over ServiceLocator.INSTANCE.getConfig(); it holds no state of its own.
 */
@Deprecated
public class ConfigManager2 {

    private volatile static ConfigManager2 instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock makes sure only one is ever created.
     */
    public static ConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2();
                }
            }
        }
        return instance;
    }

    private ConfigManager2() {};


    public String getConfig(@NonNull String group, @NonNull String name, @Nullable String defaultVal) {
        return ServiceLocator.INSTANCE.getConfig().getString(group, name, defaultVal);
    }


    public void setConfigSourceData(@NonNull String group,String configSourceData) {
        ServiceLocator.INSTANCE.getConfig().configSourceDataChanged(group, configSourceData);
    }



    public void setCustomConfigSourceData(@NonNull String group,String customConfigSourceData) {
        ServiceLocator.INSTANCE.getConfig().customConfigSourceDataChanged(group, customConfigSourceData);
    }





}
