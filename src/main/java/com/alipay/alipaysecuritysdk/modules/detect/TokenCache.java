package com.alipay.alipaysecuritysdk.modules.detect;

/**
 * Declares no methods. SdkContext installs DefaultTokenCache by default.
 */
public interface TokenCache {
    // marker interface
}
