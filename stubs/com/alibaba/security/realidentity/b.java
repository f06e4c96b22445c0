// Stand-in for the identity-verification SDK's result listener (com.alibaba.security.realidentity.b,
// under the name the app imports).
package com.alibaba.security.realidentity;

public interface b {
    void onFinish(RPResult rpResult, String code, String msg);
}
