package com.milavan.commonlibrary.router.processor;

import com.milavan.commonlibrary.router.GuoGuoDefaultRedirectUrl;

/**
 * Gives the fallback target of a route that the app no longer opens itself ("" when it has none).
 */
public class RedirectProcessor {

    /**
     * Only looks the target up; opening it is left to the caller.
     */
    public static String getRedirectUrl(String srcUrl) {
        return GuoGuoDefaultRedirectUrl.getDefaultRedirectUrl(srcUrl);
    }
}
