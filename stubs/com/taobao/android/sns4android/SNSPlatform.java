// Stand-in for the third-party sign-in SDK's platforms (com.taobao.android.sns4android.SNSPlatform).
package com.taobao.android.sns4android;

public enum SNSPlatform {
    PLATFORM_ALIPAY, PLATFORM_TAOBAO, PLATFORM_WEIXIN, PLATFORM_HUAWEI
}
