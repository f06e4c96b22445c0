package com.milavan.cnloginsdk.network.responseData;

/**
 * A permission flag and an address to open. hasPermission is a Boolean, so it can be null as well
 * as true or false.
 */
public class HealthyCodeResult {
    private Boolean hasPermission;
    private String url;

    public Boolean getHasPermission() { return hasPermission; }
    public void setHasPermission(Boolean hasPermission) { this.hasPermission = hasPermission; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
