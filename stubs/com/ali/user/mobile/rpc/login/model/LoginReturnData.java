// Stand-in for the AliUser login SDK's login answer (com.ali.user.mobile.rpc.login.model.LoginReturnData):
// sign-in is not rebuilt, so it holds nothing the app reads.
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
}
