/*
 * Produces a signature string; SdkContext defaults to DefaultSigner, which returns an empty
 * string.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;

public interface Signer {
    String sign() throws APSecException;
}
