// Stand-in for the AliUser login SDK's registration form (com.ali.user.mobile.register.model.RegisterParam):
// what a registration screen sends, with the session of the code sent before.
package com.ali.user.mobile.register.model;

import java.util.Map;

public class RegisterParam {
    public String email;
    public String checkCode;
    public String password;
    public String sessionId;
    public String loginSourcePage;
    public String loginSourceType;
    public String loginSourceSpm;
    public String traceId;
    public Map<String, String> externParams;
}
