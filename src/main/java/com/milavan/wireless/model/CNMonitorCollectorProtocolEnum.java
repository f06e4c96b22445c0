/*
 * The collectors a monitoring point can be sent to. CNMonitorStrategyNode builds lists of these
 * from its flags.
 */
package com.milavan.wireless.model;

public enum  CNMonitorCollectorProtocolEnum {
    UT,  // 阿里UT监控
    DP2,
    Tlog,
    SLS
}
