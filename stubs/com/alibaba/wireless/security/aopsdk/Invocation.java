// Stand-in for the security AOP SDK's hooked-call record (com.alibaba.wireless.security.aopsdk): the hooked
// method's name and arguments, its result or exception, and the advice's block/report flags.
package com.alibaba.wireless.security.aopsdk;

import unnamed.CallArgs;

public class Invocation {
    public final Object[] args;
    public boolean shouldReport;
    private final String proxyName;
    private boolean block;
    private Object result;
    private Throwable throwable;

    public Invocation(CallArgs callArgs) {
        this(callArgs.label, callArgs.args);
    }

    public Invocation(String proxyName, Object[] args) {
        this.proxyName = proxyName;
        this.args = args == null ? new Object[0] : args;
    }

    public String getProxyName() {
        return proxyName;
    }

    public boolean shouldBlock() {
        return block;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
