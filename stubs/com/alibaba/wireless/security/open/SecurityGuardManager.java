// Stands in for the security-guard SDK's open SecurityGuardManager (its device-bound data
// encryption); the SDK's native vault is not rebuilt.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private final IDynamicDataEncryptComponent dynamicDataEncryptComp;

    private SecurityGuardManager(Context context) {
        dynamicDataEncryptComp = new IDynamicDataEncryptComponent(context);
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new SecurityGuardManager(context.getApplicationContext());
        }
        return instance;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return dynamicDataEncryptComp;
    }
}
