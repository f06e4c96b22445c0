package com.milavan.cnloginsdk.ui.correctMobile;

/**
 * The name on the account and the name on Alipay, held side by side for the name correction.
 */
public class CorrectNameInfo {
    private String name;
    private String alipayName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAlipayName() { return alipayName; }
    public void setAlipayName(String alipayName) { this.alipayName = alipayName; }
}
