/*
 * Wraps navigation to a single webview route. Each method puts the page address and a few flags
 * into a Bundle and passes it through the Nav builder chain to GUOGUO_WEBVIEW_PATH. The variants
 * differ only in which extras are set and whether a request code is given.
 */
package com.milavan.android.cnweexsdk.util;

import android.content.Context;
import android.os.Bundle;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.nav.Nav;

public class WXNavhelper {

    private static final String GUOGUO_WEBVIEW_PATH = "http://webview.example/windvane_go";
    /**
     * Request code 165 passed to forResult in gotoWVWebViewForResult, so a result from that launch
     * arrives under this value.
     */
    public static final int RETURN_INFO_TO_WEBVIEW = 0xa5;

    /*
     * 跳转到 WVWebview 用于forResult场景
     * */
    public static void gotoWVWebViewForResult(Context context, String url) {

        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, url);
        bundle.putBoolean(RETURNINFO, true);
        bundle.putBoolean(AUTO_TITLE, true);
        // The page address travels in the extras under WEEX_URL_KEY, while the route given to
        // toUri is always the same constant.
        Nav.from(context)
                .withExtras(bundle)
                .forResult(RETURN_INFO_TO_WEBVIEW)
                .toUri(GUOGUO_WEBVIEW_PATH);
    }

    /*
     * 跳转到 WVWebview
     * 自动设置title
     * */
    public static void gotoWVWebView(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, url);
        bundle.putBoolean(AUTO_TITLE, true);
        Nav.from(context)
                .withExtras(bundle)
                .toUri(GUOGUO_WEBVIEW_PATH);
    }

    /*
     * 跳转到 WVWebview
     * 需要传递自定义title
     * */
    public static void gotoWVWebView(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, url);
        // A custom title is set here instead of the autoTitle flag, which this overload does not
        // add.
        bundle.putString("title", title);
        Nav.from(context)
                .withExtras(bundle)
                .toUri(GUOGUO_WEBVIEW_PATH);
    }

    /*
     * 跳转到 WVWebview 用于非forResult场景
     * 携带订单号
     * */
    public static void gotoWVWebViewForPostman(Context context, String url, String order_id) {

        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, url);
        bundle.putBoolean(AUTO_TITLE, true);
        bundle.putString(ORDER_ID, order_id);
        Nav.from(context)
                .withExtras(bundle)
                .toUri(GUOGUO_WEBVIEW_PATH);
    }

    /*
     * 跳转到 org 定义的webview页面 用于非forResult场景
     * */
    public static void gotoOrgWebView(Context context, String url) {
        Bundle bundle = new Bundle();
        // The address goes under the "webview_url" key instead of WEEX_URL_KEY, and no other
        // extras are set.
        bundle.putString("webview_url", url);
        Nav.from(context)
                .withExtras(bundle)
                .toUri(GUOGUO_WEBVIEW_PATH);
    }

    /**
     * Bundle keys shared by the methods above; ORDER_ID carries the order number from
     * gotoWVWebViewForPostman.
     */
    public static final String AUTO_TITLE = "autoTitle";
    public static final String ORDER_ID = "order_id";


    public static final String RETURNINFO = "return_info";

}
