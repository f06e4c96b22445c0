// Stand-in for the AliUser login SDK's one-key validation (com.ali.user.mobile.model.AliValidRequest):
// the token an earlier number-auth step gave, for registering with it.
package com.ali.user.mobile.model;

public class AliValidRequest {
    public String token;
}
