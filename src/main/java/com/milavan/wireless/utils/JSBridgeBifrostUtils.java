/*
 * Helpers for the bridge's JS engine. They choose the engine type, send JS errors to the crash
 * reporter under a tag that depends on the engine, and locate the native libraries the JSI engine
 * needs. isJsiAvailable combines the two path lookups. Both lookups derive from the V8 library
 * path reported by WVCore and return null when that path is missing or the call fails.
 */
package com.milavan.wireless.utils;

import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;

import java.io.File;

import unnamed.CrashReporter;

public class JSBridgeBifrostUtils {

    private static final String TAG = "BifrostUtils";

    /**
     * Always JSI; the reporting methods below compare against it to pick their tags.
     */
    public static com.milavan.bifrost.jsbridge.JSBridge.JSEngineType getJSEngineType() {
        return com.milavan.bifrost.jsbridge.JSBridge.JSEngineType.JSI;
    }

    public static void reportJSCrash(com.milavan.bifrost.jsbridge.JSBridge.JSEngineType engineType, String errorMessages) {
        // Any type other than JSI, including null, is reported under the generic tag, while JSI
        // gives CN_JSCONTEXT_JSI_ERROR. The message is wrapped in a new Exception, so the reported
        // stack shows this call site.
        if (engineType == null || TextUtils.isEmpty(engineType.toString()) || !com.milavan.bifrost.jsbridge.JSBridge.JSEngineType.JSI.equals(engineType)) {
            CrashReporter.sendError(MilavanApplication.getInstance(), "CN_JSCONTEXT_ERROR", new Exception(errorMessages));
        } else {
            CrashReporter.sendError(MilavanApplication.getInstance(), "CN_JSCONTEXT_JSI_ERROR", new Exception(errorMessages));
        }
    }

    public static void reportJSCrawlerCrash(com.milavan.bifrost.jsbridge.JSBridge.JSEngineType engineType, String errorMessages) {
        // Uses the same tag choice as reportJSCrash, but with the third-party package tags.
        if (engineType == null || TextUtils.isEmpty(engineType.toString()) || !com.milavan.bifrost.jsbridge.JSBridge.JSEngineType.JSI.equals(engineType)) {
            CrashReporter.sendError(MilavanApplication.getInstance(), "CN_THIRD_PACKAGE_ERROR", new Exception(errorMessages));
        } else {
            CrashReporter.sendError(MilavanApplication.getInstance(), "CN_THIRD_PACKAGE_JSI_ERROR", new Exception(errorMessages));
        }
    }

    public static boolean isJsiAvailable() {
        // Each lookup queries WVCore separately. The JSI path counts as present once its folder
        // exists; libjsi.so itself is never checked.
        String libWebviewSoPath = JSBridgeBifrostUtils.getLibwebviewucSoPath();
        String jsiSoPath = JSBridgeBifrostUtils.getLibJsiSoPath();
        if (!TextUtils.isEmpty(libWebviewSoPath) && !TextUtils.isEmpty(jsiSoPath)) {
            return true;
        }
        return false;
    }

    public static String getLibwebviewucSoPath() {
        String retStr = null;
        try {
            // Stays null when WVCore has no path or throws; the exception is only logged.
            retStr = WVCore.getInstance().getV8SoPath();
            MilavanLogger.i("JSBridgeBifrostUtils", "" + "getLibwebviewucSoPath: " + retStr);
        } catch (Exception e) {
            MilavanLogger.e("JSBridgeBifrostUtils", "" + "getLibwebviewucSoPath exception ", e);
        }
        return retStr;
    }

    public static String getLibJsiSoPath() {
        String retStr = null;
        try {
            String libWebviewLibPath = WVCore.getInstance().getV8SoPath();
            if (!TextUtils.isEmpty(libWebviewLibPath)) {
                // libjsi.so is expected next to the V8 library: '/a/b/libv8.so' yields
                // '/a/b/libjsi.so', provided /a/b exists. Otherwise the result stays null.
                File file = new File(libWebviewLibPath);
                File folder = file.getParentFile();
                if (null != folder && folder.exists()) {
                    String soFileName = "libjsi.so";
                    retStr = folder.getAbsolutePath() + File.separator + soFileName;
                }
            }
            MilavanLogger.i("JSBridgeBifrostUtils", "" + "getLibJsiSoPath: " + retStr);
        } catch (Exception e) {
            MilavanLogger.e("JSBridgeBifrostUtils", "" + "getLibJsiSoPath exception ", e);
        }
        return retStr;
    }

}
