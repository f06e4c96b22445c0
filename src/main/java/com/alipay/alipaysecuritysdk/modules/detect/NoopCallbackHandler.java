/*
 * Do-nothing CallbackHandler that SdkContext installs as its default callback handler.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public final class NoopCallbackHandler implements CallbackHandler {
}
