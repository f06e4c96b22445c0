/*
 * Creates a DexClassLoader for a plugin dex file and returns null on any failure. Loads are
 * serialised within the process by the class monitor and across processes by a ProcessMutex lock
 * file in the plugins directory. Optimized output goes into a per-path directory named from the
 * path's hashCode. A source not ending in ".jar" is first linked under a ".jar" name in that
 * directory, and the loader is built from the link. The mutex is released in finally on every exit
 * once it has been constructed.
 */
package com.uc.media.util;

import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;

public abstract class DexLoader {

    /**
     * Holds the class monitor for the whole load, so two threads in one process never prepare the
     * same directories at the same time.
     */
    public static DexClassLoader loadDex(String srcDexPath, String pluginsDir, String soDir) {
        synchronized (DexLoader.class) {
            return loadDexLocked(srcDexPath, pluginsDir, soDir);
        }
    }

    private static DexClassLoader loadDexLocked(String dexPath, String pluginsDir, String soDir) {
        ProcessMutex locker = null;
        try {
            File src = new File(dexPath);
            if (!src.exists()) {
                UcMediaLog.printLog(Log.ERROR, "ucmedia.DexLoader", "dex file not exists - " + dexPath);
                return null;
            }
            File dir = new File(pluginsDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The lock name combines the file name with the full path's hash, so equal file names
            // in different directories get different locks; the leading dot makes it a hidden
            // file.
            String lockPath = MediaUtils.joinPath(pluginsDir, "." + src.getName() + "_" + dexPath.hashCode() + ".locker");
            locker = new ProcessMutex(lockPath);
            // If the mutex reports itself invalid, nothing is loaded and null is returned, though
            // finally still releases it.
            if (!locker.isValid()) {
                return null;
            }
            String odexDir = MediaUtils.joinPath(pluginsDir, ".ucmedia_plugins_" + dexPath.hashCode());
            dir = new File(odexDir);
            // An existing directory is reused as is; only if it is missing and cannot be created
            // does the load stop.
            boolean usable = dir.exists();
            if (!usable
                    && dir.mkdirs()) {
                usable = true;
            }
            if (!usable) {
                UcMediaLog.printLog(Log.ERROR, "ucmedia.DexLoader", "create directory failed - " + odexDir);
                return null;
            }
            // For example, /x/plugin.dex is linked as <odexDir>/plugin.dex_<hash>.jar;
            // createSymlink also reports success if that path already exists.
            if (!dexPath.endsWith(".jar")) {
                String symlink = MediaUtils.joinPath(odexDir, src.getName() + "_" + dexPath.hashCode() + ".jar");
                String srcPath = dexPath;
                // from here on failures are reported with the symlink path
                dexPath = symlink;
                if (!MediaUtils.createSymlink(srcPath, symlink)) {
                    UcMediaLog.verbose("ucmedia.DexLoader", "make symlink: " + symlink + " <- " + srcPath);
                    return null;
                }
            }
            UcMediaLog.verbose("ucmedia.DexLoader", "try to load dex: "
                    + "\n  dex path: " + dexPath
                    + "\n  odex dir: " + odexDir
                    + "\n    so dir: " + soDir);
            long startTime = System.currentTimeMillis();
            // The parent is DexLoader's own class loader, so by normal parent delegation its
            // classes are resolved before the plugin's.
            DexClassLoader loader = new DexClassLoader(dexPath, odexDir, soDir, DexLoader.class.getClassLoader());
            UcMediaLog.verbose("ucmedia.DexLoader", "load dex done - " + loader
                    + ", use: " + (System.currentTimeMillis() - startTime) + "ms");
            return loader;
        } catch (Throwable t) {
            UcMediaLog.printLog(Log.ERROR, "ucmedia.DexLoader", "load dex " + dexPath + " failed: " + t);
        } finally {
            if (locker != null)
                locker.release();
        }
        return null;
    }
}
