package com.milavan.cnloginsdk.network.responseData;

/**
 * How the server wants a CN account upgraded: whether it must ("needUpgrade", "forceUpgrade"),
 * whether identity is to be verified, and the account it found for the user.
 */
public class CnAccountUpgradeStrategyDTO {
    /**
     * A string rather than a boolean, so it can hold more than two states, such as "needUpgrade"
     * or "forceUpgrade".
     */
    private String isNeedUpgrade;
    /**
     * verify and bucEmployee are boxed. Each is null when absent, and unboxing null throws.
     */
    private Boolean verify;
    private String mobile;
    private String accountId;
    private String indentityId;
    private Boolean bucEmployee;

    public String getIsNeedUpgrade() { return isNeedUpgrade; }
    public void setIsNeedUpgrade(String isNeedUpgrade) { this.isNeedUpgrade = isNeedUpgrade; }
    public Boolean getVerify() { return verify; }
    public void setVerify(Boolean verify) { this.verify = verify; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getIndentityId() { return indentityId; }
    public void setIndentityId(String indentityId) { this.indentityId = indentityId; }
    public Boolean getBucEmployee() { return bucEmployee; }
    public void setBucEmployee(Boolean bucEmployee) { this.bucEmployee = bucEmployee; }
}
