package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Sent as fastjson text, so renaming a getter renames its request key; fromSite goes as a number.
 */
public class AccountCenterUrlRequestParam {
    private String scene;
    private String locale;
    private String appKey;
    private int fromSite;

    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public int getFromSite() { return fromSite; }
    public void setFromSite(int fromSite) { this.fromSite = fromSite; }
}
