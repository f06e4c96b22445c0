package com.milavan.cnloginsdk.network.responseData;

/**
 * The account's main mobile number and a second, backup number, both held as plain text.
 */
public class MobileVerifyInfo {
    private String mobile;
    private String backupMobile;

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }

    public String getBackupMobile() { return backupMobile; }
    public void setBackupMobile(String backupMobile) { this.backupMobile = backupMobile; }
}
