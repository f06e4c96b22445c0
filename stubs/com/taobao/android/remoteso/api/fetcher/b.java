// Stand-in for the remote-so SDK's (obfuscated) library config com.taobao.android.remoteso.api.fetcher.b:
// the name of a remote library and the version it is configured at.
package com.taobao.android.remoteso.api.fetcher;

public final class b {
    private final String name;
    private final String version;

    public b(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
