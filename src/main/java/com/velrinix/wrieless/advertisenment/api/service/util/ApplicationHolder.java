package com.velrinix.wrieless.advertisenment.api.service.util;

import android.app.Application;

/** The running application, for the ad SDK when no context was set on AdEngine. */
public class ApplicationHolder {

    /**
     * Reads the application by reflection. When the lookup or the call fails, it logs the
     * exception and returns null, so callers must check for null.
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            AdLogger.error("ApplicationHolder", "no current application", e);
            return null;
        }
    }
}
