// Stand-in for the config SDK's AliConfigListener: told the new values of a config group.
package com.taobao.android;

import java.util.Map;

public interface AliConfigListener {
    void onConfigUpdate(String groupName, Map<String, String> configs);
}
