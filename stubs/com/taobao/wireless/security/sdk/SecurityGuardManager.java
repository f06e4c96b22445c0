// Stand-in for the security guard SDK (com.taobao.wireless.security.sdk.SecurityGuardManager). The
// static store is the SDK's encrypted image, which is not part of this build: it holds no app key
// and no extra data. The dynamic store keeps strings in the app's private preferences.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;
    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context;
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getAppKeyByIndex(int index) {
                return null;
            }

            @Override
            public String getExtraData(String key) {
                return null;
            }
        };
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        final android.content.SharedPreferences prefs = context.getSharedPreferences("security_guard_ddp", Context.MODE_PRIVATE);
        return new IDynamicDataStoreComponent() {
            @Override
            public boolean putStringDDpEx(String key, String value, int flag) {
                prefs.edit().putString(key, value).commit();
                return true;
            }

            @Override
            public String getStringDDpEx(String key, int flag) {
                return prefs.getString(key, null);
            }

            @Override
            public void removeStringDDpEx(String key, int flag) {
                prefs.edit().remove(key).commit();
            }
        };
    }
}
