// Stand-in for the identity-verification SDK's environments (com.alibaba.security.realidentity.RPEnv).
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE, PRE, DAILY
}
