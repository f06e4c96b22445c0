package com.milavan.bifrost.jsbridge.jsengine;

/**
 * One JS context as the managers see it: each manager has an object of its name in the context,
 * whose properties native code reads and whose functions it calls.
 */
public interface JsContextListener {
    /** Sets up the context's own objects (the console and the like); called once, first. */
    void initJSObject();

    /**
     * The binder that ties JS functions on this context's manager objects to Java methods.
     */
    JsFunctionListener getJsFunctionListener();

    /** Makes sure the context has an object named managerName. */
    void addManagerContext(String managerName);

    /** The property key of managerName's object, as plain Java maps, lists and values. */
    Object getPropertyObjectByKey(String managerName, String key);

    /** Calls managerName.key(args) in JS; a string result as is, others as JSON, none as null. */
    String invokeJSFunction(String managerName, String key, Object... args);

    /** Drops the native functions bound on managerName's object. */
    void clearFunctionMap(String managerName);
}
