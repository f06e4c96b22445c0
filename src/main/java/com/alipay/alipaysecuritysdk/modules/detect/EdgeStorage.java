/*
 * Resolves the sc_edge folder under the app's files directory and creates it when it is absent.
 * The path is returned only if the folder exists afterwards. An empty string comes back when
 * SdkContext has no Context or the folder could not be created.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

import java.io.File;

public final class EdgeStorage {
    public static String getEdgeDir() {
        Context ctx = SdkContext.getInstance().context;
        if (ctx == null) return "";
        File dir = new File(ctx.getApplicationContext().getFilesDir() + "/sc_edge");
        if (!dir.exists()) dir.mkdirs();
        File f = new File(ctx.getApplicationContext().getFilesDir() + "/sc_edge");
        return f.exists() ? (ctx.getApplicationContext().getFilesDir() + "/sc_edge") : "";
    }
}
