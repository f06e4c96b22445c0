/*
 * Keeps a process-wide map from a fixed key to a route string. On each send it looks up the route,
 * swaps the route's third dot-separated segment for the given module, and passes the result to
 * UtAnalyticsHelper as next-page tracking data. register must run before any send for that key;
 * otherwise the send does nothing.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.UtAnalyticsHelper;

/**
 * 路由事件缓存，主要是用来存储路由的spm，用来进行打点
 */
public class RouteEventCache {

    /**
     * Static and shared by every caller; registering the same key again replaces the earlier
     * route.
     */
    private static ArrayMap<String, String> cache = new ArrayMap<>();

    /**
     * 通过一个固定key来存储一个完整的路由
     * 包括路由名称和spm
     *
     * 例如 : spmCDEB.6981146.phone.click , {CDEB + spmB}
     *      spmCDEB.6973131.phone.popup , {CDEB + spmB}
     */
    public static void register(String key, String route) {
        cache.put(key, route);
    }


    /**
     * 通过key值来获取到路由，然后发送undefined事件
     * @param key   路由key
     * @param module    模块名 / 坑位名
     */
    public static void sendEvent(String key, String module) {
        // A key that was never registered gives null, and an empty route also makes the send a
        // no-op.
        String route = cache.get(key);
        if(!TextUtils.isEmpty(route)) {
            route = replaceRouteModule(route, module);
            UtAnalyticsHelper.updateNextPageSpm(route);
        }
    }


    /**
     * 通过key值来获取到路由，然后发送PageUT自定义打点
     * @param key   路由key
     * @param module    模块名 / 坑位名
     */
    public static void sendEventWithMap(String key, String module, HashMap<String, String> propsParams) {
        String route = cache.get(key);
        if(!TextUtils.isEmpty(route)) {
            route = replaceRouteModule(route, module);
            UtAnalyticsHelper.setNextPageSpm(route, propsParams);
        }
    }


    /**
     * Same lookup and rewrite as sendEvent, but the fields and description strings go to
     * updateNextPageProps.
     */
    public static void sendEventWithFields(String key, String module, String fields, String desc) {
        String route = cache.get(key);
        if(!TextUtils.isEmpty(route)) {
            route = replaceRouteModule(route, module);
            UtAnalyticsHelper.updateNextPageProps(route, fields, desc);
        }
    }


    /**
     * 通过模块名替换路由中的模块名
     * @param route     例如 spmCDEB.6951385.phone.click
     * @param module    例如 spmB
     */
    private static String replaceRouteModule(String route, String module) {
        // String.split drops trailing empty parts, so "a.b.c." rebuilds as "a.b.x" without its
        // final dot.
        String[] routeArr = route.split("\\.");
        // Routes with fewer than three segments are returned unchanged. Example: "a.b.c.d" with
        // module "x" becomes "a.b.x.d".
        if(routeArr.length > 2) {
            routeArr[2] = module;
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < routeArr.length; i++) {
                buffer.append(routeArr[i]);
                if(i != routeArr.length - 1) {
                    buffer.append(".");
                }
            }
            route = buffer.toString();
        }
        return route;
    }
}
