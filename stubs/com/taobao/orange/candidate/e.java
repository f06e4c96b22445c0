// Stand-in for Orange's plain string-compare candidate matcher (com.taobao.orange.candidate, obfuscated name e).
package com.taobao.orange.candidate;

public class e {
    public boolean match(String clientValue, String serverValue) {
        return clientValue != null && clientValue.equals(serverValue);
    }
}
