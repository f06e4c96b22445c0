// Stand-in for the security-guard SDK's manager (com.taobao.wireless.security.sdk.SecurityGuardManager).
// The SDK's security image (app keys, extra data) is not shipped, so the static store holds nothing;
// the dynamic store keeps strings in the app's private preferences.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent();
    private final IDynamicDataStoreComponent dynamicDataStore;

    private SecurityGuardManager(Context context) {
        dynamicDataStore = new IDynamicDataStoreComponent(context);
    }

    /** Null when there is no context, as the SDK answers when it cannot start. */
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

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return dynamicDataStore;
    }
}
