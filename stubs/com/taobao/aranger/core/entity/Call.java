// Stand-in for ARanger's IPC call (com.taobao.aranger.core.entity.Call): the service a call is for
// and the wrappers of its parameters.
package com.taobao.aranger.core.entity;

public class Call {
    private final ServiceWrapper serviceWrapper;
    private final ParameterWrapper[] parameterWrappers;

    public Call(ServiceWrapper serviceWrapper, ParameterWrapper[] parameterWrappers) {
        this.serviceWrapper = serviceWrapper;
        this.parameterWrappers = parameterWrappers;
    }

    public ServiceWrapper getServiceWrapper() {
        return serviceWrapper;
    }

    public ParameterWrapper[] getParameterWrappers() {
        return parameterWrappers;
    }
}
