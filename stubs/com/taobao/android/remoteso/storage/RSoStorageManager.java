// Stand-in for the remote-so SDK's storage of the fetched libraries: the folder a storage key's
// libraries live in.
package com.taobao.android.remoteso.storage;

public interface RSoStorageManager {
    String buildLibDirPath(String storageKey);
}
