// Stand-in for the AliUser login SDK's login types (com.ali.user.mobile.model.LoginType): the type names
// the login server knows the third-party sign-ins by.
package com.ali.user.mobile.model;

public class LoginType {
    public enum ServerLoginType {
        LoginTypeWeixin("weixin"),
        AlipaySSOLogin("alipaySSO");

        private final String type;

        ServerLoginType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
