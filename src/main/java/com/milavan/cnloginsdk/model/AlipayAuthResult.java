package com.milavan.cnloginsdk.model;

/**
 * Any field is null when the authorization did not return it.
 */
public class AlipayAuthResult {
    private String authCode;
    private String scope;
    private String targetId;

    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getScope() { return scope; }
    public void setScope(String scope) { this.scope = scope; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
}
