/*
 * Starts the disguiser library for the given application, returning false rather than throwing
 * when it cannot start.
 */
package com.milavan.wireless.dev;

import android.app.Application;

import com.tmall.wireless.disguiser.TMDisguiser;

public class DisguiserInitializer {
    public static boolean initDisguiser(Application application){
        try {
            // Only initialize when the disguiser library is packaged
            DisguiserInitializer.class.getClassLoader().loadClass(
                    "com.tmall.wireless.disguiser.TMDisguiser");
            TMDisguiser.init(application);
            // Reached only after init returns normally; any exception, including a missing class,
            // falls through to false.
            return true;
        } catch (ClassNotFoundException e) {
        } catch (Exception e) {
        }

        return false;
    }
}
