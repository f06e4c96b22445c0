package com.milavan.cnloginsdk.network.responseData;

import java.util.Map;

/**
 * The login state of a CN account after login or an employee switch: session, refresh token,
 * the chosen employee and the server's extra flags.
 */
public class SwitchCompanyResult {
    private Long cnAccountId;
    private Long employeeId;
    private String sessionId;
    private String refreshToken;
    /**
     * CheckCorrectResult reads this status: 0 asks to confirm the mobile number and 1 to correct
     * the name.
     */
    private Integer status;
    /**
     * All of these fields are boxed, so any of them may be null, and unboxing without a check
     * throws.
     */
    private Boolean success;
    /**
     * Raw JSON text. Subclasses such as CheckCorrectResult take their details from it.
     */
    private String data;
    /**
     * Extra flags keyed by name. The values are untyped, so the reader must cast them.
     */
    private Map<String, Object> ext;

    public Long getCnAccountId() { return cnAccountId; }
    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    /**
     * Returns Boolean, not boolean, so using it directly in a condition throws when the value is
     * null.
     */
    public Boolean isSuccess() { return success; }
    public void setSuccess(Boolean success) { this.success = success; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public Map<String, Object> getExt() { return ext; }
    public void setExt(Map<String, Object> ext) { this.ext = ext; }
}
