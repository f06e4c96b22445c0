package com.milavan.android.cnweexsdk.etc;

/**
 * Keys and markers shared by the Weex/WindVane glue: callback intents, the page URL key, and the
 * navtype values and URL markers that decide whether a link opens natively, as H5 or as Weex.
 */
public class CNWXConstant {
    public static final String WEEX_HY_SUCCESS = "WX_SUCCESS";
    /** the container (WVWebViewFragment) reads its page under this key */
    public static final String WEEX_URL_KEY = "URL";
    /**
     * Navtype values: a link opens natively, as H5 or as Weex.
     */
    public static final String WEEX_JUMP_TYPE_NATIVE_KEY = "native";
    public static final String WEEX_JUMP_TYPE_H5_KEY = "h5";
    public static final String WEEX_JUMP_TYPE_WEEX_KEY = "weex";
    /**
     * Substrings looked for in a link.
     */
    public static final String WEEX_HTML_WILDCARD_KEY = ".html";
    public static final String WEEX_WEEX_WILDCARD_KEY = "weex";
    public static final String WEEX_PARAM_WILDCARD_KEY = "?";
    public static final String WEEX_LOADING_URL = "url";
    public static final String WEEX_LOADING_PARAM = "params";
    /**
     * The class and method are reached by these strings. Renaming or moving CNWXMtopRequestNetwork
     * or requestNetwork without changing them breaks the lookup.
     */
    public static final String WEEX_REQUEST_NETWORK_FOR_WINDVANE_CLASS_KEY = "com.milavan.android.cnweex.windvane.CNWXMtopRequestNetwork";
    public static final String WEEX_REQUEST_NETWORK_FOR_WINDVANE_METHOD_KEY = "requestNetwork";
}
