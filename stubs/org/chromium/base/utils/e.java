// Stand-in for the UC kernel's reflection helper (obfuscated org.chromium.base.utils.e): whether a
// subclass overrides a method, a method lookup, and a typed invoke.
package org.chromium.base.utils;

import java.lang.reflect.Method;

public final class e {
    private e() {
    }

    /** True when impl (a subclass of base) declares its own version of the named method. */
    public static boolean a(Class<?> base, Class<?> impl, String name, Class<?>[] parameterTypes) {
        try {
            return impl.getMethod(name, parameterTypes).getDeclaringClass() != base;
        } catch (NoSuchMethodException ex) {
            return false;
        }
    }

    /** The public method of cls with that name and those parameter types, or null if there is none. */
    public static Method a(Class<?> cls, String name, Class<?>[] parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException ex) {
            return null;
        }
    }

    /** Invokes method on target and casts the result to resultType. */
    public static <T> T a(Class<T> resultType, Object target, Method method, Object[] args) {
        try {
            return resultType.cast(method.invoke(target, args));
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }
}
