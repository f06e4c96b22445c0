// Stand-in for ARanger's reflection helper (com.taobao.aranger.utils.TypeUtils): a method id from a
// name and parameter types, and the constructor of a class that takes the given types.
package com.taobao.aranger.utils;

import com.taobao.aranger.core.entity.ParameterWrapper;
import com.taobao.aranger.exception.IPCException;

import java.lang.reflect.Constructor;

public class TypeUtils {

    public static String getMethodId(String name, ParameterWrapper[] parameters) {
        StringBuilder id = new StringBuilder(name).append('(');
        for (int i = 0; i < parameters.length; i++) {
            id.append(i == 0 ? "" : ",").append(parameters[i].getType().getName());
        }
        return id.append(')').toString();
    }

    public static Constructor<?> getConstructor(Class<?> cls, Class<?>[] types) throws IPCException {
        for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
            Class<?>[] declared = constructor.getParameterTypes();
            boolean fits = declared.length == types.length;
            for (int i = 0; fits && i < declared.length; i++) {
                fits = types[i] == null || declared[i].isAssignableFrom(types[i]);
            }
            if (fits) {
                constructor.setAccessible(true);
                return constructor;
            }
        }
        throw new IPCException(0, new NoSuchMethodException(cls.getName() + " has no constructor for these types"));
    }
}
