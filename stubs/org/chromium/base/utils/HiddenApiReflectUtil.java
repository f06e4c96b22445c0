// Stand-in for the UC kernel's org.chromium.base.utils.HiddenApiReflectUtil: finds a declared
// method by reflection (the kernel's hidden-API exemption is native and not rebuilt).
package org.chromium.base.utils;

import java.lang.reflect.Method;

public final class HiddenApiReflectUtil {
    private HiddenApiReflectUtil() {
    }

    public static boolean isSupported() {
        return true;
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... params) throws NoSuchMethodException {
        Method m = cls.getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }
}
