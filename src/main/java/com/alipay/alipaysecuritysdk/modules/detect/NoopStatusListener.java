/*
 * Empty StatusListener that SdkContext installs by default; it reacts to nothing.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public final class NoopStatusListener implements StatusListener {
}
