package com.alipay.alipaysecuritysdk.modules.detect;

/**
 * Declares no methods. SdkContext installs DefaultExtensionHook by default.
 */
public interface ExtensionHook {
    // marker interface
}
