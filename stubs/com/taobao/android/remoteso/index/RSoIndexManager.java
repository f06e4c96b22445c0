// Stand-in for the remote-so SDK's index of the remote libraries: for a library name, the file
// that is available now and the key it is stored under.
package com.taobao.android.remoteso.index;

public interface RSoIndexManager {
    FileInfo getAvailableFileInfo(String name);

    /** One available file of a library. */
    interface FileInfo {
        String provideStorageKey();
    }
}
