package com.milavan.cnloginsdk.network.responseData;

/**
 * The user part of a CN account ("cnAccountWLUserInfo" of the full info).
 */
public class CnAccountBaseInfo {
    private String loginId;
    private String nickName;
    private String name;
    /**
     * gender and enabled are boxed and may be null when absent. Unboxing either without a null
     * check throws.
     */
    private Integer gender;
    private Boolean enabled;
    private String mobile;
    private String url;
    private String verifyToken;
    /**
     * The binding is a separate object that may be null, so check it before reading its alipayId.
     */
    private AlipayBindingInfo alipayBinding;

    public String getLoginId() { return loginId; }
    public void setLoginId(String loginId) { this.loginId = loginId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getGender() { return gender; }
    public void setGender(Integer gender) { this.gender = gender; }
    public Boolean getEnabled() { return enabled; }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getVerifyToken() { return verifyToken; }
    public void setVerifyToken(String verifyToken) { this.verifyToken = verifyToken; }
    public AlipayBindingInfo getAlipayBinding() { return alipayBinding; }
    public void setAlipayBinding(AlipayBindingInfo alipayBinding) { this.alipayBinding = alipayBinding; }
}
