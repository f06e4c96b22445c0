// Stand-in for the UT device id store (com.ta.utdid2.device): one random id a device, kept in preferences.
package com.ta.utdid2.device;

import android.content.Context;

import java.util.UUID;

public class UTUtdid {
    private static UTUtdid instance;
    private final String value;

    private UTUtdid(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("utdid", 0);
        String saved = prefs.getString("utdid", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", saved).apply();
        }
        value = saved;
    }

    public static synchronized UTUtdid instance(Context context) {
        if (instance == null) {
            instance = new UTUtdid(context.getApplicationContext());
        }
        return instance;
    }

    public String getValue() {
        return value;
    }
}
