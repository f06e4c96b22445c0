/*
 * Creates a service object for an incoming IPC call and hands it on together with the call's
 * timestamp. The constructor picks the creation path once. If a class named after the service
 * class plus $$IPCProxy can be loaded, it keeps that class's no-argument constructor and a method
 * id; otherwise it keeps the service class constructor that matches the call's parameter types.
 * invoke builds the object along the chosen path and returns null.
 */
package unnamed;

import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.core.handler.reply.a_2;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.intf.IServiceProxy;
import com.taobao.aranger.utils.TypeUtils;
import com.taobao.aranger.utils.e;
import com.taobao.aranger.utils.h;

import java.lang.reflect.Constructor;

public class NewInstanceReplyHandler extends a_2 {
    private final String timeStamp;
    private String methodId;
    private Constructor<?> proxyConstructor;
    private Constructor<?> constructor;
    private static final String TAG = "aed";

    public NewInstanceReplyHandler(Call call) throws IPCException {
        super(call);
        timeStamp = call.getServiceWrapper().getTimeStamp();
        Class<?> serviceCls = h.a().a(call.getServiceWrapper());
        boolean hasProxy;
        Class<?> proxyClass;
        // Only an IPCException from the proxy lookup selects the direct path; any other exception
        // propagates out of the constructor.
        try {
            proxyClass = h.a().d(serviceCls.getName() + "$$IPCProxy");
            hasProxy = true;
        } catch (IPCException e) {
            hasProxy = false;
            proxyClass = null;
        }
        if (hasProxy) {
            methodId = TypeUtils.getMethodId(serviceCls.getSimpleName(), call.getParameterWrappers());
            proxyConstructor = TypeUtils.getConstructor(proxyClass, new Class<?>[0]);
        } else {
            constructor = TypeUtils.getConstructor(serviceCls, h.a().a(call.getParameterWrappers()));
        }
    }

    @Override
    public Object invoke(Object[] parameterObjects) throws IPCException {
        try {
            Object service;
            if (proxyConstructor != null) {
                service = proxyConstructor.newInstance();
                ((IServiceProxy) service).create(methodId, parameterObjects);
            } else {
                if (parameterObjects.length == 0) {
                    service = constructor.newInstance();
                } else {
                    service = constructor.newInstance(parameterObjects);
                }
            }
            e.a().k(timeStamp, service);
        } catch (Exception e) {
            IpcLog.e(TAG, "[NewInstanceReplyHandler][invoke]", e, new Object[]{"timeStamp", timeStamp});
            if (e instanceof IPCException) {
                throw (IPCException) e;
            }
            throw new IPCException(23, e);
        }
        return null;
    }
}
