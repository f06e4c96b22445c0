/*
 * Runs a unit of work for a hybrid module through TaskExecutor and turns its outcome into a single
 * JavaScript callback response. A subclass passes a JsCallback and an Executor. The Executor
 * returns a Pair whose first value is the success flag and whose second value is the data map.
 * Null results, false flags and thrown exceptions all become error responses, and only a true flag
 * yields a success response carrying the map. Exceptions are also sent to CrashReporter.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.util.Pair;

import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.NamedRunnable;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.ServiceLocator;

import java.util.Map;

import unnamed.CrashReporter;

public abstract class JsHybridBaseModule extends BaseHybridModule {
    /**
     * Discards every response, for callers that must pass a JsCallback but need no reply.
     */
    protected final static JsCallback IGNORE_JS_CALLBACK = new JsCallback() {
        @Override
        public void invoke(Map map) {

        }
    };

    /**
     * The callback is invoked without a null check on every path, so callers must pass a non-null
     * one, or IGNORE_JS_CALLBACK.
     */
    protected void call(final JsCallback callback, final Executor executor) {
        NamedRunnable namedRunnable = new NamedRunnable("async-call-to-js") {
            @Override
            public void run() {
                try {
                    Pair<Boolean, Map> result = executor.execute();
                    if (result == null) {
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        return;
                    }

                    // result.first is a Boolean, so a Pair with a null first value throws on
                    // unboxing and ends in the catch below as an error response.
                    if(!result.first){
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        return;
                    }

                    // For example, Pair(true, {"k":"v"}) replies success with that map, while
                    // Pair(false, {"k":"v"}) replies error with null data, so the data from a
                    // failed run is dropped.
                    callback.invoke(ProtocolHelper.getJsResponseData(true, result.second, JsResponseCodeType.CNJSResponseSuccess));
                } catch (Exception e) {
                    CrashReporter.sendError(ServiceLocator.INSTANCE.getEnv().getApplication(), "CN_JSCONTEXT_ERROR", e);
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        };
        // When the runnable runs is decided by the shared TaskExecutor instance, not by this
        // method.
        TaskExecutor.getInstance().postTask(namedRunnable);
    }

    public interface Executor {
        Pair<Boolean, Map> execute();
    }
}
