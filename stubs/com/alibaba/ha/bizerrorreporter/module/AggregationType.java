// Stand-in for the crash/alarm SDK's report grouping (com.alibaba.ha.bizerrorreporter).
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    STACK, CONTENT
}
