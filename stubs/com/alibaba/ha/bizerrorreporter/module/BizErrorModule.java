// Stand-in for the crash/alarm SDK's business error report (com.alibaba.ha.bizerrorreporter).
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public String businessType;
    public AggregationType aggregationType;
    public String exceptionCode;
    public String exceptionArg1;
    public String exceptionArg2;
    public String exceptionArg3;
    public Throwable throwable;
}
