// Stand-in for the remote-so SDK's (obfuscated) batch fetch result
// com.taobao.android.remoteso.api.fetcher.a: the result of each library fetched.
package com.taobao.android.remoteso.api.fetcher;

import java.util.List;

public final class a_2 {
    private final List<c> results;

    public a_2(List<c> results) {
        this.results = results;
    }
}
