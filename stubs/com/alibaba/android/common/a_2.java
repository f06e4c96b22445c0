// Stand-in for the Alibaba common library's base service factory (com.alibaba.android.common.a_2 in
// the shrunk library): a ServiceProxy that makes each named service once through f(name), and asks
// the proxy it wraps for names it doesn't make.
package com.alibaba.android.common;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public abstract class a_2 implements ServiceProxy {
    private final ServiceProxy parent;
    private final ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<>();
    protected Context applicationContext;

    public a_2(ServiceProxy parent) {
        this.parent = parent;
        this.applicationContext = parent == null ? null : parent.getApplicationContext();
    }

    /** Makes the service of that name, or null when this factory has none. */
    protected abstract Object f(String serviceName);

    @Override
    public Object getService(String serviceName) {
        Object service = services.get(serviceName);
        if (service == null) {
            service = f(serviceName);
            if (service != null) {
                Object first = services.putIfAbsent(serviceName, service);
                return first != null ? first : service;
            }
            return parent == null ? null : parent.getService(serviceName);
        }
        return service;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }
}
