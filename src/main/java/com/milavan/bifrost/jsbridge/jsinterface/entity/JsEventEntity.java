package com.milavan.bifrost.jsbridge.jsinterface.entity;

import java.lang.reflect.Method;

/** A registered method that receives one JS event. */
public class JsEventEntity {
    /**
     * method is invoked on object, so object must be an instance of its declaring class.
     */
    public Object object;
    public Method method;

    public JsEventEntity(Object object, Method method) {
        this.object = object;
        this.method = method;
    }
}
