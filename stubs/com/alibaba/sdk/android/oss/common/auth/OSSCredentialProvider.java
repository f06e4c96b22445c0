// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider): the access key (and STS token) that signs requests.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSCredentialProvider {
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;

    OSSCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
