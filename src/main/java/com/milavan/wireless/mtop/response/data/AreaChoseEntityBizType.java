/*
 * Gives the two supportBizType codes named constants; getBizType returns the code each constant
 * was built with.
 */
package com.milavan.wireless.mtop.response.data;

public enum  AreaChoseEntityBizType {
     INTERNAL("HTCK"),
     GLOBAL("CNAPPGJ")
    ;

    AreaChoseEntityBizType(String bizType) {
        this.bizType=bizType;
    }

    private String bizType;

    public String getBizType() {
        return bizType;
    }
}
