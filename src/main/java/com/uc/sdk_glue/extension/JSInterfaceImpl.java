/*
 * Holds per-call context for a JavaScript interface. The private static setInvokeInfo stores the
 * route id, URL id, argument index and argument count before each callback, and the getters read
 * them back. The first thread that receives invoke info becomes the thread the getters demand. The
 * getters also require that a callback is in progress, which any route id other than -1 marks.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.extension.JSInterface;

import java.util.Objects;

public class JSInterfaceImpl {
    private int routeId;
    private int urlId;
    private int argIndex;
    private int argCount;
    private boolean inJsCallback;
    private Thread jsThread ;
    private RouteHandle jsRoute ;

    /**
     * A value of -1 in every id means no callback is active; the thread is bound on the first
     * setInvokeInfo.
     */
    public JSInterfaceImpl() {
        routeId = -1;
        urlId = -1;
        argIndex = -1;
        argCount = -1;
        inJsCallback = false;
        jsThread = null;
        jsRoute = null;
    }

    public final String getUrl() {
        if (jsThread != Thread.currentThread()) {
            throw new IllegalStateException("JSInterface.getUrl" + " must be called in js callback thread!");
        }
        if (!inJsCallback) {
            throw new IllegalStateException("JSInterface.getUrl" + " must be called in js callback!");
        }
        // The URL is looked up from urlId at call time instead of being stored as a string.
        return ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0.c()).f().a(urlId);
    }

    public final RouteHandle getJSRoute() {
        if (jsThread != Thread.currentThread()) {
            throw new IllegalStateException("JSInterface.getJSRoute" + " must be called in js callback thread!");
        }
        if (!inJsCallback) {
            throw new IllegalStateException("JSInterface.getJSRoute" + " must be called in js callback!");
        }
        // The handle is cached and rebuilt only when the route id, URL id or argument index
        // changes. For example, two getJSRoute calls in the same callback return the same object.
        // argCount is not compared.
        if (null == jsRoute || jsRoute.routeType != routeId || jsRoute.routeGroup != urlId
                || jsRoute.routeIndex != argIndex) {
            jsRoute = new RouteHandle(routeId, urlId, argIndex, argCount);
        }
        return jsRoute;
    }

    @Reflection
    private static void setInvokeInfo(Object jsiObj, int routeId, int urlId, int argIndex, int argCount) {
        Objects.toString(jsiObj);
        // The argument must be the JSInterface wrapper, and its getImpl result must be a
        // JSInterfaceImpl, or the casts throw.
        JSInterfaceImpl jsi = (JSInterfaceImpl) ((JSInterface) jsiObj).getImpl();
        jsi.routeId = routeId;
        jsi.urlId = urlId;
        jsi.argIndex = argIndex;
        jsi.argCount = argCount;
        if (jsi.jsThread == null) {
            jsi.jsThread = Thread.currentThread();
        } else {
            assert jsi.jsThread == Thread.currentThread();
        }
        // Passing -1 as routeId ends the callback, after which both getters throw
        // IllegalStateException.
        jsi.inJsCallback = routeId != -1;
    }

}
