// Stand-in for the Huawei AppGallery Connect SDK's config reader hook (com.huawei.agconnect.config.ConfigReader):
// the SDK asks the app's reader for a config value by key, with a default.
package com.huawei.agconnect.config;

public interface ConfigReader {
    String getString(String key, String defaultValue);
}
