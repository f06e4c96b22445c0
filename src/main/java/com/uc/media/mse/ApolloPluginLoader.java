/*
 * Locates the Apollo plugin's classes once per process and caches them by name. The first
 * findClass call tries to resolve six fixed class names with Class.forName. If any of them fails,
 * it builds a class loader from a plugin jar and retries with that loader. Once the classes
 * resolve, it runs the plugin's static setup: the library-path switch, the so path and global
 * initialization. If a required step fails the cache is emptied, and loaded is set either way so
 * no second attempt is made.
 */
package com.uc.media.mse;

import android.content.Context;

import com.uc.media.util.DexLoader;
import com.uc.media.util.DexPluginConfig;
import com.uc.media.util.ReflectUtils;
import com.uc.media.util.UcMediaLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.chromium.base.a0;
import org.chromium.base.x;

abstract class ApolloPluginLoader {
    /**
     * Set after the first findClass call whatever its outcome, which keeps the load from running
     * again.
     */
    private static boolean loaded = false;
    /**
     * Maps each name in classNames to its resolved Class; it is empty after a failed load.
     */
    private static HashMap classCache = new HashMap();
    /**
     * Names to resolve, filled at the start of the first load.
     */
    private static Vector classNames = new Vector();

    /**
     * Runs the one-time load on the first call, then answers from classCache; any name outside the
     * six listed gives null.
     */
    public static Class findClass(String className) {
        if (!loaded) {
            classNames.add("com.UCMobile.Apollo.MediaCodec");
            classNames.add("com.UCMobile.Apollo.MediaCodec$BufferInfo");
            classNames.add("com.UCMobile.Apollo.codec.MediaFormat");
            classNames.add("com.UCMobile.Apollo.Apollo");
            classNames.add("com.UCMobile.Apollo.Global");
            classNames.add("com.UCMobile.Apollo.MediaPlayer");

            boolean loadResult = true;
            // The plugin description string comes from the first lookup under key crsp_mpplgs. An
            // empty result falls through to the second lookup below with the same key.
            String pluginString = org.chromium.base.global_settings.e.d("crsp_mpplgs");
            // The do/while(false) block runs once. Every break below is taken with loadResult
            // false and jumps straight to the failure handling after the block.
            do {
                if (pluginString.isEmpty()) {
                    pluginString = x.d().b("crsp_mpplgs");
                    if (pluginString == null || pluginString.isEmpty()) {
                        UcMediaLog.printLog(6, "ucmedia", "Can not find MediaPlayerPlugin('crsp_mpplgs'), Maybe should set WebSetting --> Use Apollo");
                        loadResult = false;
                        break;
                    }
                }

                Context appCtx = a0.c();
                // DexPluginConfig.parse supplies soDir and dexPath. soDir is used later for the
                // plugin's so path whether or not the plugin jar is needed.
                DexPluginConfig pluginConfig = DexPluginConfig.parse(appCtx, pluginString);

                // First attempt: resolve every name with Class.forName through the caller's
                // loader. The first failure stops the loop, and names already resolved may remain
                // cached until the second attempt overwrites them.
                for (Iterator iter = classNames.iterator(); iter.hasNext();) {
                    String clsName = (String) iter.next();
                    try {
                        Class cls = Class.forName(clsName);
                        classCache.put(clsName, cls);
                    } catch (Exception e) {
                        UcMediaLog.printLog(6, "ucmedia", "Found class " + clsName + " exception: " + e);
                        loadResult = false;
                        break;
                    }
                }

                if(!loadResult) {
                    // load system dex failed, so try load dex from plugin path.
                    // From here on the flag tracks loading from the plugin dex.
                    loadResult = true;
                    String apollojarName = "ucmedia_plugins_apollo.jar";
                    String soDir = pluginConfig.soDir;
                    // The jar path is soDir joined directly to the file name, so soDir needs its
                    // trailing separator; for example, soDir "lib/" gives
                    // "lib/ucmedia_plugins_apollo.jar".
                    String apolloJarPath = soDir + apollojarName;
                    if (new File(apolloJarPath).exists()) {
                        pluginConfig.dexPath = apolloJarPath;
                    } else {
                        UcMediaLog.printLog(6, "ucmedia", apollojarName + " not found!");
                    }

                    // The fallback jar is tried only when neither the first jar nor the parsed
                    // config gave a dexPath; a non-empty parsed dexPath is kept as is.
                    if (pluginConfig.dexPath.isEmpty()) {
                        apollojarName = "apollo_sdk_fullrelease.jar";
                        apolloJarPath = soDir + apollojarName;
                        if (!new File(apolloJarPath).exists()) {
                            UcMediaLog.printLog(6, "ucmedia", apollojarName + " not found!");
                            loadResult = false;
                            break;
                        }
                        pluginConfig.dexPath = apolloJarPath;
                    }

                    // If the data directory can't be read, odexDir stays empty and loading still
                    // goes on.
                    String odexDir = "";
                    try {
                        odexDir = appCtx.getApplicationInfo().dataDir + "/cache";
                    } catch (Exception e) {
                        UcMediaLog.printLog(6, "ucmedia", "exception: " + e);
                    }
                    UcMediaLog.debug("ucmedia",
                        "Load dex, dexPath: " + pluginConfig.dexPath + ", odexDir: " + odexDir + ", soDir: " + pluginConfig.soDir);
                    ClassLoader apolloPluginCl = DexLoader.loadDex(pluginConfig.dexPath, odexDir, pluginConfig.soDir);
                    if (apolloPluginCl == null) {
                        UcMediaLog.printLog(6, "ucmedia", "load dex failed - " + pluginConfig.dexPath);
                        loadResult = false;
                        break;
                    }

                    // Second attempt: resolve the same names through the plugin loader; a failure
                    // here ends the whole load.
                    for (Iterator iter = classNames.iterator(); iter.hasNext();) {
                        String clsName = (String) iter.next();
                        try {
                            Class cls = apolloPluginCl.loadClass(clsName);
                            classCache.put(clsName, cls);
                        } catch (Exception e) {
                            UcMediaLog.printLog(6, "ucmedia", "Load class " + clsName + " exception: " + e);
                            loadResult = false;
                            break;
                        }
                    }
                    if(!loadResult) {
                        break;
                    }
                }

                // Any failure to find or call this method is only logged and does not fail the
                // load.
                try {
                    Method m = ReflectUtils.findMethodOrThrow(
                        (Class) classCache.get("com.UCMobile.Apollo.Apollo"),
                            "setLoadLibraryFromAppLibPath", boolean.class);
                    m.invoke(null, new Object[] { Boolean.valueOf(false) });
                }
                catch (Exception e) {
                    UcMediaLog.printLog(6, "ucmedia", "getMethod setLoadLibraryFromAppLibPath : " + e);
                }
                ReflectUtils.callStatic(void.class, (Class)classCache.get("com.UCMobile.Apollo.Apollo"), new Object[]{
                    Boolean.valueOf(false) });

                // Points the plugin's static so-path field at soDir. Failing to set it fails the
                // load.
                Field soPathField = ReflectUtils.findField(
                    (Class) classCache.get("com.UCMobile.Apollo.Global"),
                    "gApolloSoPath");
                try {
                    soPathField.set(null, pluginConfig.soDir);
                } catch (Exception e) {
                    loadResult = false;
                    break;
                }
                // globalInitialization must return true, and a false result fails the load. An
                // exception while finding or calling it is only logged.
                try {
                    Method globalInitMethod = ReflectUtils.findMethodOrThrow(
                        (Class) classCache.get("com.UCMobile.Apollo.MediaPlayer"),
                            "globalInitialization", Context.class);
                    boolean needInit = ((Boolean) globalInitMethod.invoke(null,
                        new Object[] { appCtx }));
                    if (!needInit) {
                        UcMediaLog.printLog(6, "ucmedia", "Apollo init failed!");
                        loadResult = false;
                        break;
                    } else {
                        UcMediaLog.printLog(6, "ucmedia", "Apollo init sucess!");
                    }
                }
                catch (Exception e) {
                    UcMediaLog.printLog(6, "ucmedia", "getMethod globalInitialization : " + e);
                }
            } while (false);

            // Reached on success and after any break. On failure, classCache is emptied and the
            // six names are appended to classNames once more.
            if (!loadResult) {
                classCache.clear();
                classNames.add("com.UCMobile.Apollo.MediaCodec");
                classNames.add("com.UCMobile.Apollo.MediaCodec$BufferInfo");
                classNames.add("com.UCMobile.Apollo.codec.MediaFormat");
                classNames.add("com.UCMobile.Apollo.Apollo");
                classNames.add("com.UCMobile.Apollo.Global");
                classNames.add("com.UCMobile.Apollo.MediaPlayer");
            }
            // Set on both paths, so a failed load is never retried.
            loaded = true;
        }
        // classCache is cleared after a failed load, so only a successful load returns classes.
        return (Class) classCache.get(className);
    }
};
