// Stand-in for the config SDK's AliConfigInterface: the config reads an implementation answers
// (AliConfigImpl answers them from Orange).
package com.taobao.android;

import java.util.Map;

public interface AliConfigInterface {
    String getConfig(String groupName, String key, String defaultValue);

    Map<String, String> getConfigs(String groupName);
}
