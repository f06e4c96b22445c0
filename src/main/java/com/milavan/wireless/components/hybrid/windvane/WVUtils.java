/*
 * Recognizes login pages by comparing a string against five fixed login host names.
 */
package com.milavan.wireless.components.hybrid.windvane;

import java.util.ArrayList;
import java.util.List;

public class WVUtils {

    private static final List<String> HOST_PREFIX_LIST;

    static {
        HOST_PREFIX_LIST = new ArrayList<>();
        HOST_PREFIX_LIST.add("login.taobao.com");
        HOST_PREFIX_LIST.add("login.daily.taobao.net");
        HOST_PREFIX_LIST.add("login.m.taobao.com");
        HOST_PREFIX_LIST.add("login.waptest.taobao.com");
        HOST_PREFIX_LIST.add("login.wapa.taobao.com");
    }

    /**
     * Returns true only when the whole argument equals one of the hosts, ignoring case. A bare
     * host matches, but a string with a scheme or path does not, and null gives false.
     */
    public static boolean isLoginUrl(String url) {
        for(String host : HOST_PREFIX_LIST) {
            if(host.equalsIgnoreCase(url)) {
                return true;
            }
        }
        return false;
    }
}
