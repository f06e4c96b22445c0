// Stand-in for ARanger's parameter descriptor (com.taobao.aranger.core.entity.ParameterWrapper):
// the declared type of one parameter of a call.
package com.taobao.aranger.core.entity;

public class ParameterWrapper {
    private final Class<?> type;

    public ParameterWrapper(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
