package com.milavan.cnloginsdk.network.responseData;

public class CnMobileOtherOwner {
    private String mobile;
    /**
     * otherOwner is boxed, so null means the answer is absent, which differs from false.
     */
    private Boolean otherOwner;

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }

    public Boolean getOtherOwner() { return otherOwner; }
    public void setOtherOwner(Boolean otherOwner) { this.otherOwner = otherOwner; }
}
