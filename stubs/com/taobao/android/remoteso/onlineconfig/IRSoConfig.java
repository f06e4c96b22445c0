// Stand-in for the remote-so SDK's remote (online) configuration.
package com.taobao.android.remoteso.onlineconfig;

public interface IRSoConfig {
    boolean readBool(String key, boolean defaultValue);
}
