package com.milavan.cnloginsdk.network.responseData;

/**
 * Email and fax contact details; each stays null until its setter is called.
 */
public class ContactInfo {
    private String email;
    private String fax;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getFax() { return fax; }
    public void setFax(String fax) { this.fax = fax; }
}
