package com.milavan.bifrost.jsbridge;

import android.content.Context;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.jsengine.JsEngineContext;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsEventModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodType;
import com.milavan.bifrost.jsbridge.manager.JsManager;
import com.milavan.bifrost.jsbridge.manager.event.JsBridgeDefaultEvent;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;
import com.milavan.bifrost.jsbridge.util.BifrostMonitorInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a page's JS bundle in its own JS context on its own thread, and joins it to native code:
 * the modules of the hybrid managers become callable from JS ("module_method", sync or async), the
 * business event receiver's JSEvent methods receive JS events, and native code calls the methods JS
 * registered. build() returns at once; the context starts on the JS thread and the
 * InitCompleteHandler is told whether it started.
 */
public class JSBridge {

    public enum JSEngineType {
        JSC,
        JSI
    }

    /** Receives the params of one named event that JS sends. */
    public interface JsEventListener {
        void handleJsEvent(String params);
    }

    private final Builder builder;
    /**
     * Init, calls, events and teardown are all queued here and run in submission order on one JS
     * thread. That order lets calls made before init wait behind it.
     */
    private final JsBridgeWorkQueue workQueue = new JsBridgeWorkQueue();
    private final List<BaseHybridModule> hybridModules = new ArrayList<>();
    private JsEngineContext engine;
    private JsManager jsManager;
    /**
     * volatile because distory and invokeJSAsyncMethod may run on different caller threads.
     */
    private volatile boolean destroyed;

    /**
     * Runs on the caller's thread. Modules are collected and given the bridge and context before
     * init is queued, so registration in init sees all of them.
     */
    private JSBridge(Builder builder) {
        this.builder = builder;
        if (builder.jsThreadName != null) {
            workQueue.setJsThreadName(builder.jsThreadName);
        }
        // Modules keep the order their managers were added. The list is filled only here.
        for (BifrostHybridManager manager : builder.hybridManagers) {
            List<BaseHybridModule> modules = manager.createHybridModules();
            if (modules != null) {
                hybridModules.addAll(modules);
            }
        }
        for (BaseHybridModule module : hybridModules) {
            module.setBridge(this);
        }
        setHybridModuleContext(builder.containerContext);
        // startJsBridgeBuild fires on the caller's thread; every later monitor hook fires on the
        // JS thread.
        if (builder.monitor != null) {
            builder.monitor.startJsBridgeBuild();
        }
        workQueue.async(new Action() {
            @Override
            public void call() {
                init();
            }
        });
    }

    /**
     * Runs as the first task on the JS thread. Native modules and events are registered before
     * registerJsHybrid and loadBusinessClass.
     */
    private void init() {
        boolean success = false;
        BifrostMonitorInterface monitor = builder.monitor;
        try {
            if (monitor != null) monitor.jsContextStartInit();
            engine = new JsEngineContext(builder.jsEngineType, new JsEngineContext.Sink() {
                @Override
                public void log(int level, String message) {
                    if (builder.logHandler != null) {
                        ContextLog log = new ContextLog();
                        log.level = level;
                        log.message = message;
                        builder.logHandler.logHandler(log);
                    }
                    if (builder.exceptionHandler != null) {
                        builder.exceptionHandler.jsLogHandler(message);
                    }
                }

                @Override
                public void jsError(String message) {
                    if (builder.exceptionHandler != null) {
                        builder.exceptionHandler.jsExceptionHandler(message);
                    }
                }
            });
            if (monitor != null) monitor.jsContextInitComplete();
            // A null or empty bundle is reported as a Java error; success stays false and the
            // handler is still told.
            if (builder.jsFile == null || builder.jsFile.length() == 0) {
                javaError("JSBridge: no JS file to run");
            } else {
                if (monitor != null) monitor.startEvaluateJS();
                // The source is named after the thread: by default "JsThreadRunHandler.js", and
                // "null.js" when the thread name was set to null.
                if (engine.evaluate(builder.jsFile, builder.jsThreadName + ".js")) {
                    if (monitor != null) monitor.evaluateJSLoad();
                    jsManager = new JsManager(engine, builder.exceptionHandler, workQueue, builder.jsEngineType, null);
                    // A failed evaluate or checkIsInit reports no error; the only sign is
                    // initCompleteHandler(false).
                    if (jsManager.checkIsInit()) {
                        if (monitor != null) monitor.initJSManagerComplete();
                        registerModules();
                        jsManager.registerJsHybrid();
                        jsManager.loadBusinessClass(builder.businessMainArgs);
                        if (monitor != null) monitor.initOtherHybridManagerComplete();
                        success = true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, Errors included, ends here, so the handler below is still told.
            javaError("JSBridge init failed: " + t);
        }
        // Told exactly once, on the JS thread, whether init succeeded or not.
        // bifrostInitSuccessCallback follows only on success.
        if (builder.initCompleteHandler != null) {
            builder.initCompleteHandler.initCompleteHandler(success);
        }
        if (success && monitor != null) {
            monitor.bifrostInitSuccessCallback();
        }
    }

    /**
     * Announces each module's JSSyncHybrid/JSAsyncHybrid methods to JS, the events they name, and
     * hooks the JSEvent methods of the business receiver (and the default log event) under the
     * empty module name that JS events are looked up by.
     */
    private void registerModules() {
        List<JsHybridModule> hybridList = new ArrayList<>();
        Map<String, List<String>> supportedEvents = new HashMap<>();
        for (BaseHybridModule module : hybridModules) {
            List<JsMethodModule> methods = new ArrayList<>();
            // getMethods yields public methods only, inherited ones included. Non-public annotated
            // methods are never registered.
            for (Method method : module.getClass().getMethods()) {
                // A method carrying both annotations registers as sync only.
                if (method.isAnnotationPresent(JSSyncHybrid.class)) {
                    // Sync methods always run on the JS thread.
                    methods.add(new JsMethodModule(method, JsMethodType.SYNC_METHOD, HybridExecuteThreadType.JS_THREAD));
                } else if (method.isAnnotationPresent(JSAsyncHybrid.class)) {
                    JSAsyncHybrid async = method.getAnnotation(JSAsyncHybrid.class);
                    methods.add(new JsMethodModule(method, JsMethodType.ASYNC_METHOD, async.executeThread()));
                    if (async.supportEventNames().length > 0) {
                        // Event names collect per module name. Modules sharing a name share one
                        // list, and duplicate names are kept.
                        List<String> names = supportedEvents.get(module.moduleName());
                        if (names == null) {
                            names = new ArrayList<>();
                            supportedEvents.put(module.moduleName(), names);
                        }
                        names.addAll(Arrays.asList(async.supportEventNames()));
                    }
                }
            }
            // Every module is registered, even one with no annotated methods.
            hybridList.add(new JsHybridModule(module.moduleName(), module, methods));
        }
        jsManager.registerHybridDic(hybridList);
        jsManager.registerNaitveSupportEvent(supportedEvents);

        List<JsEventModule> eventModules = new ArrayList<>();
        // The default event receiver always comes first, the business receiver after it.
        eventModules.add(eventModule(new JsBridgeDefaultEvent()));
        if (builder.businessEventReceiver != null) {
            eventModules.add(eventModule(builder.businessEventReceiver));
        }
        jsManager.registerHandleJsEvent(eventModules);
    }

    private static JsEventModule eventModule(Object receiver) {
        List<JsMethodModule> methods = new ArrayList<>();
        for (Method method : receiver.getClass().getMethods()) {
            if (method.isAnnotationPresent(JSEvent.class)) {
                // JSEvent methods carry no method type and always run on the JS thread.
                methods.add(new JsMethodModule(method, null, HybridExecuteThreadType.JS_THREAD));
            }
        }
        return new JsEventModule("", receiver, methods);
    }

    private void javaError(String message) {
        if (builder.exceptionHandler != null) {
            builder.exceptionHandler.javaExceptionHandler(message);
        }
    }

    /** Gives every module of this bridge the screen that hosts it. */
    public void setHybridModuleContext(Context context) {
        for (BaseHybridModule module : hybridModules) {
            module.setContainerContext(context);
        }
    }

    /**
     * Calls a method that JS registered, on the JS thread; the callback gets JS's answer. Calls
     * made before the context has started wait behind it in the JS thread's queue.
     */
    public void invokeJSAsyncMethod(final String moduleName, final String methodName, final Object params,
                                    final NaitveCallback callback) {
        // After distory the call is dropped and the callback never runs.
        if (destroyed) {
            return;
        }
        workQueue.async(new Action() {
            @Override
            public void call() {
                // jsManager is null when init failed before the manager was made; the call is then
                // dropped without a callback.
                if (jsManager != null) {
                    jsManager.invokeJSAsyncMethod(moduleName, methodName, params, callback);
                }
            }
        });
    }

    /** Listens to one named event that JS sends; the listener runs on the JS thread. */
    public void addJsEventListener(final String eventName, final JsEventListener listener) {
        workQueue.async(new Action() {
            @Override
            public void call() {
                if (jsManager != null) {
                    jsManager.addJsEventListener(eventName, listener);
                }
            }
        });
    }

    /** Sends a native event to JS, on the JS thread. */
    public void sendEventToJs(final String moduleName, final String eventName, final Map params) {
        workQueue.async(new Action() {
            @Override
            public void call() {
                // These tasks run after init has finished, so events are dropped only when init
                // failed.
                if (jsManager != null && jsManager.checkIsInit()) {
                    jsManager.jsEventManager.sendEventToJs(moduleName, eventName, params);
                }
            }
        });
    }

    /** Tears the managers and the context down on the JS thread, then stops that thread. */
    public void distory() {
        // A repeated call returns at once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Work queued before this runs first; teardown comes after it.
        workQueue.async(new Action() {
            @Override
            public void call() {
                // Manager, then engine, then modules. The queue is stopped last because this task
                // runs on its thread.
                if (jsManager != null) {
                    jsManager.destroy();
                }
                if (engine != null) {
                    engine.destroy();
                }
                for (BaseHybridModule module : hybridModules) {
                    module.destroy();
                }
                setHybridModuleContext(null);
                workQueue.distory();
            }
        });
    }

    public static class Builder {

        /** Told of errors: thrown in JS, logged by JS, or found on the native side. */
        public interface ExceptionHandler {
            void jsExceptionHandler(String exception);

            void jsLogHandler(String log);

            void javaExceptionHandler(String errorMsg);
        }

        public interface LogHandler {
            void logHandler(ContextLog contextLog);
        }

        /**
         * Called once, on the JS thread.
         */
        public interface InitCompleteHandler {
            void initCompleteHandler(boolean isInitSuccess);
        }

        /** openDebug asks for a context that a remote debugger can attach to. */
        public static class ContextDebugConfig {
            public boolean openDebug;
        }

        private final Context context;
        private final List<BifrostHybridManager> hybridManagers = new ArrayList<>();
        private String jsFile;
        /**
         * Defaults: JSI engine, thread "JsThreadRunHandler". Only a bundle via setJSFile is
         * required for init to succeed.
         */
        private JSEngineType jsEngineType = JSEngineType.JSI;
        private String jsThreadName = "JsThreadRunHandler";
        private ExceptionHandler exceptionHandler;
        private LogHandler logHandler;
        private InitCompleteHandler initCompleteHandler;
        private Object businessEventReceiver;
        private Context containerContext;
        private Object businessMainArgs;
        private BifrostMonitorInterface monitor;
        private ContextDebugConfig debugConfig;
        private String libwebviewucSoPath;
        private String libJsiSoPath;

        public Builder(Context context) {
            this.context = context;
        }

        /** Where the native engines load from; the engine here runs in the JVM and needs none. */
        public Builder setSoPath(String libwebviewucSoPath, String libJsiSoPath) {
            this.libwebviewucSoPath = libwebviewucSoPath;
            this.libJsiSoPath = libJsiSoPath;
            return this;
        }

        public Builder setJSFile(String jsFile) {
            this.jsFile = jsFile;
            return this;
        }

        public Builder setJSEngineType(JSEngineType jsEngineType) {
            // Null keeps the current engine type.
            if (jsEngineType != null) {
                this.jsEngineType = jsEngineType;
            }
            return this;
        }

        /**
         * Null leaves the queue's own thread name in place.
         */
        public Builder setJsThreadName(String jsThreadName) {
            this.jsThreadName = jsThreadName;
            return this;
        }

        public Builder setExceptionHandler(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder addHybridManager(BifrostHybridManager hybridManager) {
            // Null managers are ignored. The order of adding sets module order.
            if (hybridManager != null) {
                this.hybridManagers.add(hybridManager);
            }
            return this;
        }

        public Builder setBusinessEventReceiver(Object businessEventReceiver) {
            this.businessEventReceiver = businessEventReceiver;
            return this;
        }

        public Builder setLogHandler(LogHandler logHandler) {
            this.logHandler = logHandler;
            return this;
        }

        public Builder setInitCompleteHandler(InitCompleteHandler initCompleteHandler) {
            this.initCompleteHandler = initCompleteHandler;
            return this;
        }

        public Builder setContainerContext(Context containerContext) {
            this.containerContext = containerContext;
            return this;
        }

        public Builder setBusinessMainArgs(Object businessMainArgs) {
            this.businessMainArgs = businessMainArgs;
            return this;
        }

        public Builder setBifrostMonitorHelper(BifrostMonitorInterface monitor) {
            this.monitor = monitor;
            return this;
        }

        public Builder setDebugConfig(ContextDebugConfig debugConfig) {
            this.debugConfig = debugConfig;
            return this;
        }

        /**
         * The bridge keeps this builder and reads its fields during init on the JS thread.
         * Changing the builder after build can change what init sees.
         */
        public JSBridge build() {
            return new JSBridge(this);
        }
    }
}
