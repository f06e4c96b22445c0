// Stand-in for the downloader SDK (com.taobao.downloader): quiet close and an optional static call.
package com.taobao.downloader.util;

import java.io.Closeable;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }

    /** Calls a static no-argument method (or one taking args as Objects); a missing class is skipped. */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Object[] params = args == null ? new Object[0] : args;
            Class<?>[] types = new Class<?>[params.length];
            for (int i = 0; i < params.length; i++) {
                types[i] = params[i].getClass();
            }
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, params);
        } catch (Throwable e) {
            DownloadLog.w("ReflectUtil", "invokeStaticMethod skipped", null, "class", className, "error", e);
            return null;
        }
    }
}
