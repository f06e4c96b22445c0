package com.milavan.cnloginsdk.network.responseData;

/**
 * The address of a verification page and the token that goes with it.
 */
public class VerifyLinkInfo {
    private String url;
    private String verifyToken;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getVerifyToken() { return verifyToken; }
    public void setVerifyToken(String verifyToken) { this.verifyToken = verifyToken; }
}
