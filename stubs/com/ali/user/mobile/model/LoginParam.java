// Stand-in for the AliUser login SDK's login request model (com.ali.user.mobile.model.LoginParam):
// who logs in where (with the number's country and phone code, and the number masked), with which
// token, and where the login started.
package com.ali.user.mobile.model;

import java.util.Map;

public class LoginParam {
    public String loginAccount;
    public String countryCode;
    public String phoneCode;
    public String maskMobile;
    public String havanaId;
    public int loginSite;
    public String scene;
    public String token;
    public String tokenType;
    public String loginSourcePage;
    public String loginSourceSpm;
    public String loginSourceType;
    public String traceId;
    public Map<String, String> externParams;
}
