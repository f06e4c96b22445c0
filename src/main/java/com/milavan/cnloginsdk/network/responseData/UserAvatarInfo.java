package com.milavan.cnloginsdk.network.responseData;

/**
 * The avatar address in normal size and in large size.
 */
public class UserAvatarInfo {
    private String avatarUrl;
    private String avatarLargeUrl;

    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getAvatarLargeUrl() { return avatarLargeUrl; }
    public void setAvatarLargeUrl(String avatarLargeUrl) { this.avatarLargeUrl = avatarLargeUrl; }
}
