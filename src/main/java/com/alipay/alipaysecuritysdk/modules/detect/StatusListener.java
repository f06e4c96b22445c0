/*
 * Type with no methods, held in SdkContext's public statusListener field and defaulting to
 * NoopStatusListener.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public interface StatusListener {
    // marker interface
}
