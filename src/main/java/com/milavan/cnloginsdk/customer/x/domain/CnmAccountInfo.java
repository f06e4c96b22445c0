package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Account fields are boxed; any of them is null when the server left it out.
 */
public class CnmAccountInfo {
    private Long cnAccountId;
    private String nickName;
    private String avatarUrl;

    /**
     * A null id unboxed into a long throws NullPointerException.
     */
    public Long getCnAccountId() { return cnAccountId; }
    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
}
