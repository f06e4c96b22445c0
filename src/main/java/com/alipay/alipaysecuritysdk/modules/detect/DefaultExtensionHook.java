/*
 * Empty ExtensionHook that SdkContext installs by default; it adds no behavior.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public final class DefaultExtensionHook implements ExtensionHook {
}
