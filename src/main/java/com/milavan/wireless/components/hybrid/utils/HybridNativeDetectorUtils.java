package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;

/** What web pages learn of the native side: the server environment the app talks to. */
public class HybridNativeDetectorUtils {
    private static final HybridNativeDetectorUtils INSTANCE = new HybridNativeDetectorUtils();

    public static HybridNativeDetectorUtils getInstance() {
        return INSTANCE;
    }

    /** "online", "pre" or "test": the app's stage. */
    public String getEnviroment() {
        MilavanApplication app = MilavanApplication.getInstance();
        Stage stage = app == null ? null : app.getStage();
        // When the application or its stage is missing, this answers the value of Stage.ONLINE.
        return (stage == null ? Stage.ONLINE : stage).getValue();
    }
}
