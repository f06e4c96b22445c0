// Stand-in for the AliUser login SDK's entry (com.ali.user.mobile.common.api.AliUserLogin): the UI
// customisation in force and the login filter of each site.
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.filter.LoginFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AliUserLogin {
    public static LoginApprearanceExtensions mAppreanceExtentions;
    private static final Map<Integer, LoginFilter> LOGIN_FILTERS = new ConcurrentHashMap<>();

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }

    public static void setLoginFilter(int site, LoginFilter filter) {
        if (filter == null) {
            LOGIN_FILTERS.remove(site);
        } else {
            LOGIN_FILTERS.put(site, filter);
        }
    }

    public static LoginFilter getLoginFilter(int site) {
        return LOGIN_FILTERS.get(site);
    }
}
