// Stand-in for the remote-so SDK's (obfuscated) fetch result com.taobao.android.remoteso.api.fetcher.c:
// the library name with either the path of what was fetched or the error.
package com.taobao.android.remoteso.api.fetcher;

import com.taobao.android.remoteso.api.RSoException;

public final class c {
    private final String name;
    private final String path;
    private final RSoException error;

    private c(String name, String path, RSoException error) {
        this.name = name;
        this.path = path;
        this.error = error;
    }

    /** A successful fetch of name, at path. */
    public static c a(String name, String path) {
        return new c(name, path, null);
    }

    /** A failed fetch of name. */
    public static c a(String name, RSoException error) {
        return new c(name, null, error);
    }

    /** Whether the fetch succeeded. */
    public boolean is() {
        return error == null;
    }

    /** The path of what was fetched, null on failure. */
    public String fc() {
        return path;
    }

    public RSoException getException() {
        return error;
    }
}
