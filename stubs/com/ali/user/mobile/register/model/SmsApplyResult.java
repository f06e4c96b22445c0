// Stand-in for the AliUser login SDK's code-sent answer (com.ali.user.mobile.register.model.SmsApplyResult):
// the session the code belongs to, which the registration then sends back.
package com.ali.user.mobile.register.model;

public class SmsApplyResult {
    public String sessionId;
}
