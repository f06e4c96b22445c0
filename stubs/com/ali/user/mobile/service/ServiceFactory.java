// Stand-in for the AliUser login SDK's service registry (com.ali.user.mobile.service.ServiceFactory):
// the SDK's services that the stand-in has (navigation, RPC) are registered when the sign-in SDK starts;
// the others (account binding and the like) are not rebuilt.
package com.ali.user.mobile.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFactory {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> void registerService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }
}
