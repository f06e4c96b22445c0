package com.milavan.cnloginsdk.customer.x.domain;

import java.util.Map;

/**
 * The member session of the logged-in account: session id, refresh token, account and employee ids
 * and the extra values the server sent with them.
 */
public class SessionInfo {
    private String sessionId;
    private String refreshToken;
    private Long cnAccountId;
    private Long employeeId;
    /**
     * ext may be null, and values keep whatever type the parser gave them, so cast with care.
     */
    private Map<String, Object> ext;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public Long getCnAccountId() { return cnAccountId; }
    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
    public Map<String, Object> getExt() { return ext; }
    public void setExt(Map<String, Object> ext) { this.ext = ext; }
}
