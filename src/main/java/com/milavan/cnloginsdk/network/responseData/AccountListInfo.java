package com.milavan.cnloginsdk.network.responseData;

public class AccountListInfo {
    private String alipayAccount;
    private String status;
    private String message;
    private String requestId;
    /**
     * The getter hands out this list itself, not a copy, so changes made through it change this
     * object. The list is null until set.
     */
    private java.util.ArrayList<CnAccountsInfo> accounts;

    public String getAlipayAccount() { return alipayAccount; }
    public void setAlipayAccount(String alipayAccount) { this.alipayAccount = alipayAccount; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }

    public java.util.ArrayList<CnAccountsInfo> getAccounts() { return accounts; }
    public void setAccounts(java.util.ArrayList<CnAccountsInfo> accounts) { this.accounts = accounts; }
}
