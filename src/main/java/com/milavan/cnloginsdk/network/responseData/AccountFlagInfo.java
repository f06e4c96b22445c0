package com.milavan.cnloginsdk.network.responseData;

public class AccountFlagInfo {
    /**
     * flag is boxed, so a missing value stays null, which differs from false. Unboxing it then
     * throws.
     */
    private Boolean flag;

    public Boolean getFlag() { return flag; }
    public void setFlag(Boolean flag) { this.flag = flag; }
}
