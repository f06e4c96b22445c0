// Stand-in for the remote-so SDK's local key-value store.
package com.taobao.android.remoteso.onlineconfig;

public interface ILocalKV {
    boolean readBool(String key, boolean defaultValue);

    String read(String key, String defaultValue);

    void save(String key, String value);
}
