package com.milavan.wireless.cnb_interface.cnb_config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnb_interface.ICNBService;

import java.io.Serializable;
import java.util.List;

/**
 * Remote configuration: typed values by group and key, whole custom groups, and the filter that
 * decides whether a gray rule applies to this device and user.
 */
public interface ICNBBaseConfig extends ICNBService {

    boolean isTrue(String group, String key, boolean defaultValue);

    String getString(String group, String key, String defaultValue);

    int getInt(String group, String key, int defaultValue);

    long getLong(String group, String key, long defaultValue);

    double getDouble(String group, String key, double defaultValue);

    JSONObject getJsonObject(String group, String key);

    JSONArray getJsonArray(String group, String key);

    <T> List<T> getListFromJson(String group, String key, Class<T> clazz);

    <T extends Serializable> T getObjectFromJson(String group, String key, Class<T> clazz);

    String[] getArrayFromString(String group, String key, String splitter);

    /**
     * Tells the config that this group changed in the source, so its kept values can be refreshed.
     */
    void configSourceDataChanged(String group, String configVersion);

    void customConfigSourceDataChanged(String group, String configVersion);

    String getCustomString(String group, boolean useCache, String defaultValue);

    /**
     * The same as the three-argument form, minus the choice of useCache.
     */
    String getCustomString(String group, String defaultValue);

    /**
     * bnnJsonObject is the gray rule; true means it applies to this device and user.
     */
    boolean matchFilter(JSONObject bnnJsonObject);
}
