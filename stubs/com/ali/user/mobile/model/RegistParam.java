// Stand-in for the AliUser login SDK's phone registration input (com.ali.user.mobile.model.RegistParam):
// the account and region a phone registration is for.
package com.ali.user.mobile.model;

public class RegistParam {
    public String registAccount;
    public String countryCode;
}
