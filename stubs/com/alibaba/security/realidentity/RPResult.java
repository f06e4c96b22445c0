// Stand-in for the identity-verification SDK's verdicts (com.alibaba.security.realidentity.RPResult).
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_NOT, AUDIT_PASS, AUDIT_FAIL
}
