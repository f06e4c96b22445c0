// Stand-in for the AliUser login SDK's registration answer (com.ali.user.mobile.register.model.RegisterResult):
// the token the new account logs in with.
package com.ali.user.mobile.register.model;

public class RegisterResult {
    public String token;
}
