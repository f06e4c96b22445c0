/*
 * Calls a public static method, chosen by name, on a booster class that is loaded by name at run
 * time, passing the given parameter types and arguments. Failures from lookup, access or the
 * target method are logged under TAG and not rethrown, so callers cannot tell whether the call
 * ran.
 */
package com.alipay.mobile.bqcscanservice.perf;

import com.alipay.mobile.bqcscanservice.MPaasLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 封装对象，统一调用芯片平台加速类的方法。
 */
public class WalletPerformanceBooster {
    public static final String TAG = "WalletPerformanceBooster";

    public static void execute(String methodName, Class[] parameterTypes, Object[] params) {
        try {
            //反射调用加速类的具体方法
            Class cls = Class.forName("com.alipay.mobile.bqcscanservice.perf.mtk.MtkPpsBooster");
            // getMethod finds only public methods, including inherited ones, and parameterTypes
            // must match the declared signature exactly.
            Method method = cls.getMethod(methodName, parameterTypes);
            // The null receiver works only because the target must be static; an unchecked
            // exception from the call, such as a wrong argument type, is not caught here.
            method.invoke(null, params);
        } catch (IllegalAccessException iae) {
            MPaasLogger.e(TAG, iae.getMessage());
        } catch (InvocationTargetException ite) {
            MPaasLogger.e(TAG, ite.getMessage());
        } catch (ClassNotFoundException cte) {
            MPaasLogger.e(TAG, cte.getMessage());
        } catch (NoSuchMethodException nme) {
            MPaasLogger.e(TAG, nme.getMessage());
        }
    }
}
