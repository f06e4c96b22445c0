/*
 * Default Signer installed by SdkContext; sign returns an empty string and never returns null.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;

public final class DefaultSigner implements Signer {
    @Override
    public final String sign() throws APSecException {
        return "";
    }
}
