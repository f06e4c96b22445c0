// Stand-in for the UT device-id service (com.ta.audid.device.AppUtdid): the app's utdid, which the
// UT device stand-in (com.ut.device.UTDevice) makes once and keeps.
package com.ta.audid.device;

import android.app.Application;

import com.ut.device.UTDevice;

public class AppUtdid {
    private static final AppUtdid INSTANCE = new AppUtdid();

    public static AppUtdid getInstance() {
        return INSTANCE;
    }

    public String getUtdid() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return UTDevice.getUtdid(app);
        } catch (Exception e) {
            return null;
        }
    }
}
