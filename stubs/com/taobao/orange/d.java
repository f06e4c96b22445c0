// Stand-in for Orange's targeting candidate (com.taobao.orange, obfuscated name d): a key, the
// client's value and how it is compared.
package com.taobao.orange;

import com.taobao.orange.candidate.e;

public class d {
    public final String key;
    public final String clientValue;
    public final e compare;

    public d(String key, String clientValue, e compare) {
        this.key = key;
        this.clientValue = clientValue;
        this.compare = compare;
    }
}
