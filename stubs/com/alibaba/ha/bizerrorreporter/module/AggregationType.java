// Stand-in for the error reporter's aggregation kind (com.alibaba.ha.bizerrorreporter.module.AggregationType).
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    STACK, CONTENT
}
