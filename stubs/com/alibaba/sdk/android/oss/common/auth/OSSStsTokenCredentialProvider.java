// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider): a temporary key pair with its STS token.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider extends OSSCredentialProvider {
    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        super(accessKeyId, accessKeySecret, securityToken);
    }
}
