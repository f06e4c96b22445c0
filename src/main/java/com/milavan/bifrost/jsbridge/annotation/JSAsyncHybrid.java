package com.milavan.bifrost.jsbridge.annotation;

import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module method that JS calls asynchronously: it takes (String param, JsCallback callback)
 * and answers through the callback. It runs on the thread given here; supportEventNames names the
 * events the method lets JS observe.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSAsyncHybrid {
    /**
     * Defaults to the JS thread.
     */
    HybridExecuteThreadType executeThread() default HybridExecuteThreadType.JS_THREAD;

    /**
     * The bridge collects these per module name and hands them to JsManager. Empty means none.
     */
    String[] supportEventNames() default {};
}
