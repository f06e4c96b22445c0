// Stand-in for the open security-guard SDK's manager (com.alibaba.wireless.security.open.SecurityGuardManager):
// hands out its dynamic-data encryption component.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;

    private final IDynamicDataEncryptComponent dynamicDataEncrypt;

    private SecurityGuardManager(Context context) {
        dynamicDataEncrypt = new IDynamicDataEncryptComponent(context);
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (context == null) {
            return instance;
        }
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new SecurityGuardManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return dynamicDataEncrypt;
    }
}
