// Stand-in for the security-guard SDK's dynamic data store: strings kept in the app's private
// preferences under their key.
package com.taobao.wireless.security.sdk.dynamicdatastore;

import android.content.Context;
import android.content.SharedPreferences;

public class IDynamicDataStoreComponent {
    private final SharedPreferences prefs;

    public IDynamicDataStoreComponent(Context context) {
        prefs = context.getSharedPreferences("security_guard_ddp", Context.MODE_PRIVATE);
    }

    public boolean putStringDDpEx(String key, String value, int flag) {
        return key != null && prefs.edit().putString(key, value).commit();
    }

    public String getStringDDpEx(String key, int flag) {
        return key == null ? null : prefs.getString(key, null);
    }

    public void removeStringDDpEx(String key, int flag) {
        if (key != null) {
            prefs.edit().remove(key).commit();
        }
    }
}
