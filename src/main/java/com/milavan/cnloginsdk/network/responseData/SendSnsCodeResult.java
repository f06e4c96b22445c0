package com.milavan.cnloginsdk.network.responseData;

/**
 * Holds the securityCode from the send-code answer, which is its only field.
 */
public class SendSnsCodeResult {
    private String securityCode;

    public String getSecurityCode() { return securityCode; }
    public void setSecurityCode(String securityCode) { this.securityCode = securityCode; }
}
