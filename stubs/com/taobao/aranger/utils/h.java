// Stand-in for ARanger's type centre (com.taobao.aranger.utils.h in the shrunk SDK): the classes of
// a call's service and parameters, loaded by name once and kept.
package com.taobao.aranger.utils;

import com.taobao.aranger.core.entity.ParameterWrapper;
import com.taobao.aranger.core.entity.ServiceWrapper;
import com.taobao.aranger.exception.IPCException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class h {
    private static final h INSTANCE = new h();
    private final Map<String, Class<?>> classes = new ConcurrentHashMap<>();

    public static h a() {
        return INSTANCE;
    }

    public Class<?> a(ServiceWrapper service) throws IPCException {
        return d(service.getName());
    }

    public Class<?>[] a(ParameterWrapper[] parameters) {
        Class<?>[] types = new Class<?>[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            types[i] = parameters[i].getType();
        }
        return types;
    }

    /** The class of that name; an IPCException when there is none. */
    public Class<?> d(String name) throws IPCException {
        Class<?> cls = classes.get(name);
        if (cls == null) {
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IPCException(0, e);
            }
            classes.put(name, cls);
        }
        return cls;
    }
}
