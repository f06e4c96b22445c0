/*
 * Empty TokenCache implementation that SdkContext creates as its default token cache.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public final class DefaultTokenCache implements TokenCache {
}
