// Stand-in for the native JS engines behind Bifrost (JavaScriptCore, and JSI over the UC kernel's
// V8), which load from .so files that can't run here. It runs the page's bundle on Mozilla Rhino
// (a served JS engine in the JVM) and does the engine's work for real: each manager's object in
// the global scope, native functions bound to Java methods, calls into JS functions, console logs
// and JS errors handed to the bridge.
package com.milavan.bifrost.jsbridge.jsengine;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsEngineContext implements JsContextListener, JsFunctionListener {

    /** Where the context's console output and uncaught JS errors go. */
    public interface Sink {
        /** level: 2 info, 3 warn, 4 error, else debug. */
        void log(int level, String message);

        void jsError(String message);
    }

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            return cx;
        }
    };

    private final JSBridge.JSEngineType engineType;
    private final Sink sink;
    private final Map<String, List<String>> boundFunctions = new HashMap<>();
    private ScriptableObject scope;
    private ContextDebugInterface contextDebugInterface;

    public JsEngineContext(JSBridge.JSEngineType engineType, Sink sink) {
        this.engineType = engineType;
        this.sink = sink;
        this.scope = FACTORY.call(cx -> cx.initStandardObjects());
    }

    /** Runs a script in the global scope; false (and the error told to the sink) when it throws. */
    public boolean evaluate(final String source, final String name) {
        return FACTORY.call(cx -> {
            try {
                cx.evaluateString(scope, source, name, 1, null);
                return true;
            } catch (RhinoException e) {
                sink.jsError(describe(e));
                return false;
            }
        });
    }

    public void destroy() {
        boundFunctions.clear();
        scope = null;
    }

    @Override
    public void initJSObject() {
        FACTORY.call(cx -> {
            Scriptable console = cx.newObject(scope);
            console.put("debug", console, new LogFunction(1));
            console.put("log", console, new LogFunction(1));
            console.put("info", console, new LogFunction(2));
            console.put("warn", console, new LogFunction(3));
            console.put("error", console, new LogFunction(4));
            ScriptableObject.putProperty(scope, "console", console);
            ScriptableObject.putProperty(scope, "__engineType", String.valueOf(engineType));
            return null;
        });
    }

    @Override
    public JsFunctionListener getJsFunctionListener() {
        return this;
    }

    @Override
    public void addManagerContext(final String managerName) {
        FACTORY.call(cx -> managerObject(cx, managerName, true));
    }

    @Override
    public Object getPropertyObjectByKey(final String managerName, final String key) {
        return FACTORY.call(cx -> {
            Scriptable manager = managerObject(cx, managerName, false);
            if (manager == null) {
                return null;
            }
            Object value = ScriptableObject.getProperty(manager, key);
            if (value == Scriptable.NOT_FOUND || value == null || value instanceof Undefined) {
                return null;
            }
            if (value instanceof Scriptable && !(value instanceof Function)) {
                return JSON.parse(String.valueOf(NativeJSON.stringify(cx, scope, value, null, null)));
            }
            return Context.jsToJava(value, Object.class);
        });
    }

    @Override
    public String invokeJSFunction(final String managerName, final String key, final Object... args) {
        if (scope == null) {
            return null;
        }
        return FACTORY.call(cx -> {
            Scriptable manager = managerObject(cx, managerName, false);
            Object fn = manager == null ? null : ScriptableObject.getProperty(manager, key);
            if (!(fn instanceof Function)) {
                sink.jsError(managerName + "." + key + " is not a function");
                return null;
            }
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            try {
                return toText(cx, ((Function) fn).call(cx, scope, manager, jsArgs));
            } catch (RhinoException e) {
                sink.jsError(describe(e));
                return null;
            }
        });
    }

    @Override
    public void clearFunctionMap(final String managerName) {
        final List<String> names = boundFunctions.remove(managerName);
        if (names == null || scope == null) {
            return;
        }
        FACTORY.call(cx -> {
            Scriptable manager = managerObject(cx, managerName, false);
            if (manager != null) {
                for (String name : names) {
                    manager.delete(name);
                }
            }
            return null;
        });
    }

    @Override
    public void setContextDebugInterface(ContextDebugInterface contextDebugInterface) {
        this.contextDebugInterface = contextDebugInterface;
    }

    @Override
    public void invokeJSAsyncMethodCallBack(Object receiver, String managerName, String jsFunctionName, String javaMethodName) {
        bind(receiver, managerName, jsFunctionName, javaMethodName);
    }

    @Override
    public void invokeNativeSyncMethod(Object receiver, String managerName, String jsFunctionName, String javaMethodName) {
        bind(receiver, managerName, jsFunctionName, javaMethodName);
    }

    @Override
    public void invokeNativeAsyncMethod(Object receiver, String managerName, String jsFunctionName, String javaMethodName) {
        bind(receiver, managerName, jsFunctionName, javaMethodName);
    }

    @Override
    public void handleJsEvent(Object receiver, String managerName, String jsFunctionName, String javaMethodName) {
        bind(receiver, managerName, jsFunctionName, javaMethodName);
    }

    /** Makes managerName.jsFunctionName(...) in JS call receiver.javaMethodName with string arguments. */
    private void bind(final Object receiver, final String managerName, final String jsFunctionName, String javaMethodName) {
        Method target = null;
        for (Method method : receiver.getClass().getMethods()) {
            if (method.getName().equals(javaMethodName)) {
                target = method;
                break;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException(receiver.getClass().getName() + " has no method " + javaMethodName);
        }
        final Method method = target;
        FACTORY.call(cx -> {
            Scriptable manager = managerObject(cx, managerName, true);
            manager.put(jsFunctionName, manager, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
                    Object[] javaArgs = new Object[method.getParameterTypes().length];
                    for (int i = 0; i < javaArgs.length && i < args.length; i++) {
                        javaArgs[i] = toText(cx, args[i]);
                    }
                    try {
                        Object result = method.invoke(receiver, javaArgs);
                        if (result == null) {
                            return null;
                        }
                        return result instanceof String ? result : JSON.toJSONString(result);
                    } catch (InvocationTargetException e) {
                        throw Context.reportRuntimeError(managerName + "." + jsFunctionName + ": " + e.getCause());
                    } catch (IllegalAccessException e) {
                        throw Context.reportRuntimeError(managerName + "." + jsFunctionName + ": " + e);
                    }
                }
            });
            List<String> names = boundFunctions.get(managerName);
            if (names == null) {
                names = new ArrayList<>();
                boundFunctions.put(managerName, names);
            }
            names.add(jsFunctionName);
            return null;
        });
    }

    private Scriptable managerObject(Context cx, String managerName, boolean create) {
        Object existing = ScriptableObject.getProperty(scope, managerName);
        if (existing instanceof Scriptable) {
            return (Scriptable) existing;
        }
        if (!create) {
            return null;
        }
        Scriptable manager = cx.newObject(scope);
        ScriptableObject.putProperty(scope, managerName, manager);
        return manager;
    }

    /** A JS value as text: strings as they are, objects as JSON, nothing as null. */
    private String toText(Context cx, Object value) {
        if (value == null || value instanceof Undefined) {
            return null;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Scriptable && !(value instanceof Function)) {
            Object json = NativeJSON.stringify(cx, scope, value, null, null);
            return json instanceof Undefined ? null : String.valueOf(json);
        }
        return Context.toString(value);
    }

    private static String describe(RhinoException e) {
        return e.details() + " (" + e.sourceName() + ":" + e.lineNumber() + ")";
    }

    private final class LogFunction extends BaseFunction {
        private final int level;

        LogFunction(int level) {
            this.level = level;
        }

        @Override
        public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
            StringBuilder message = new StringBuilder();
            for (Object arg : args) {
                if (message.length() > 0) {
                    message.append(' ');
                }
                message.append(toText(cx, arg));
            }
            sink.log(level, message.toString());
            return Undefined.instance;
        }
    }
}
