/*
 * Type with no methods; NoopCallbackHandler implements it and SdkContext holds one as its callback
 * handler.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public interface CallbackHandler {
    // marker interface
}
