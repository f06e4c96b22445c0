// Stand-in for the AliUser login SDK's third-party account (com.ali.user.mobile.model.SNSSignInAccount):
// the platform it comes from and its token.
package com.ali.user.mobile.model;

public class SNSSignInAccount {
    public String snsType;
    public String token;
}
