// Stand-in for the Disguiser mock-data tool (com.tmall.wireless.disguiser.TMDisguiser): its start keeps
// the application; the tool's rules and its mock server are not rebuilt.
package com.tmall.wireless.disguiser;

import android.app.Application;

public class TMDisguiser {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
