// Stand-in for the member SDK's app credential for an OAuth platform (com.ali.user.open.oauth.AppCredential).
package com.ali.user.open.oauth;

public class AppCredential {
    public String appKey;
    public String appSecret;
}
