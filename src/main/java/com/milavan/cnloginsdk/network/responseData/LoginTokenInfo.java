package com.milavan.cnloginsdk.network.responseData;

/**
 * A status and a token. AlipayScanBindActivity counts only a non-empty token as a confirmed scan.
 */
public class LoginTokenInfo {
    private String status;
    private String token;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
