package com.milavan.cnloginsdk.network.responseData;

/**
 * Nested in CnAccountBaseInfo. alipayId stays null until set.
 */
public class AlipayBindingInfo {
    private String alipayId;

    public String getAlipayId() { return alipayId; }
    public void setAlipayId(String alipayId) { this.alipayId = alipayId; }
}
