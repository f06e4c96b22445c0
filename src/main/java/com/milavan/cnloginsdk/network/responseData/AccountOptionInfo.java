package com.milavan.cnloginsdk.network.responseData;

public class AccountOptionInfo {
    /**
     * status is a free string. It is null until set, and no values are checked here.
     */
    private String status;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
