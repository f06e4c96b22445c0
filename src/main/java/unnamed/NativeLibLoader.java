/*
 * Loads a native library, first through System.loadLibrary. If that throws UnsatisfiedLinkError,
 * it copies the matching lib/<abi>/ entry out of the app's APK files into a private libs directory
 * and loads that file by path. The base APK is searched before split APKs, and within each APK the
 * ABIs are tried in the device's preference order. Opening the archive and writing the copy are
 * each retried up to five times.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    private static final int MAX_RETRY_COUNT = 5;

    private NativeLibLoader() {
    }

    public static NativeLibLoader create() {
        return new NativeLibLoader();
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public void loadLibrary(Context context, String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            // Without a Context the fallback cannot locate the APK, so the link error is dropped
            // and the library stays unloaded.
            if (context == null) {
                return;
            }
            File target = getLibraryFile(context, libName);
            if (!target.exists()) {
                deleteStaleLibs(context, libName);
            }
            // Runs even when the target already exists, rewriting it from the APK; if no entry is
            // found, the following System.load fails with UnsatisfiedLinkError for the missing
            // file.
            extractLibrary(context, libName);
            System.load(target.getAbsolutePath());
        }
    }

    private void deleteStaleLibs(Context context, final String libName) {
        File libDir = getLibDir(context);
        if (!libDir.exists()) {
            return;
        }
        File target = getLibraryFile(context, libName);
        final String fileName = mapLibFileName(libName);

        // Example: for libName foo the prefix is libfoo.so, so libfoo.so.old in the libs directory
        // is deleted, while libfoo.so itself is skipped by the path comparison.
        File[] removes = libDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(fileName);
            }
        });

        if (removes != null && removes.length != 0) {
            for (File f : removes) {
                if (f.getAbsolutePath().equals(target.getAbsolutePath())) {
                    continue;
                }
                f.delete();
            }
        }

    }

    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    private void extractLibrary(Context context, String libName) {
        String[] supportedAbis = getSupportedAbis();
        String fileName = mapLibFileName(libName);
        File target = getLibraryFile(context, libName);

        ZipEntryHolder zipEntry = findLibraryEntry(context, supportedAbis, fileName);
        if (zipEntry == null) {
            return;
        }
        int tryCount = 0;
        // tryCount++ compares before incrementing, so at most five passes run; a pass that cannot
        // create the file, throws IOException or writes a length different from the copied count
        // just tries again.
        while (tryCount++ < MAX_RETRY_COUNT) {
            FileOutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                if (!target.exists() && !target.createNewFile()) {
                    continue;
                }
                outputStream = new FileOutputStream(target);
                inputStream = zipEntry.zipFile.getInputStream(zipEntry.entry);
                long count = copy(inputStream, outputStream);
                // sync forces the bytes to disk before target.length() is compared with the copied
                // count.
                outputStream.getFD().sync();

                long len = target.length();
                if (count == len) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable ignore) {
                        }
                    }
                    try {
                        outputStream.close();
                    } catch (Throwable ignore) {
                    }
                    // The file becomes readable and executable by everyone but writable only by
                    // its owner.
                    target.setReadable(true, false);
                    target.setExecutable(true, false);
                    target.setWritable(true, true);
                    return;
                }
            } catch (IOException e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignore) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignore) {
                    }
                }
            }

        }
        // Reached only after every attempt fails; it closes the archive that findLibraryEntry
        // opened.
        try {
            zipEntry.zipFile.close();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, and returns the total that extractLibrary
     * compares with the file size.
     */
    private long copy(InputStream srcStream, OutputStream destStream) throws IOException {
        byte[] buffer = new byte[4096];
        long totalSize = 0;

        int n = 0;
        while ((n = srcStream.read(buffer)) != -1) {
            destStream.write(buffer, 0, n);
            totalSize += n;
        }
        destStream.flush();
        return totalSize;
    }

    /**
     * Each APK gets up to five open attempts; if one cannot be opened at all, the whole search
     * returns null without trying later paths.
     */
    private ZipEntryHolder findLibraryEntry(Context context, String[] abis, final String libName) {
        String[] apkPaths = getApkPaths(context);
        for (String path : apkPaths) {
            ZipFile zip = null;
            int i = 0;
            while (i++ < MAX_RETRY_COUNT) {
                try {
                    zip = new ZipFile(new File(path), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                    zip = null;
                }
            }
            if (zip == null) {
                return null;
            }
            i = 0;
            while (i++ < MAX_RETRY_COUNT) {
                for (String abi : abis) {
                    // Entry names join lib, the ABI and the file name with File.separatorChar,
                    // e.g. lib/arm64-v8a/libfoo.so where the separator is '/'.
                    ZipEntry zipEntry = zip.getEntry("lib" + File.separatorChar + abi + File.separatorChar + libName);
                    if (zipEntry != null) {
                        return new ZipEntryHolder(zip, zipEntry);
                    }
                }
            }
            // No entry in this APK, so it is closed before the next path is tried.
            try {
                zip.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    private File getLibraryFile(Context context, String libName) {
        return new File(getLibDir(context), mapLibFileName(libName));
    }

    private File getLibDir(Context context) {
        return context.getDir("libs", Context.MODE_PRIVATE);
    }

    /**
     * Accepts a bare name, which System.mapLibraryName turns into libfoo.so for foo on Android, or
     * a complete lib...so file name, which is returned unchanged.
     */
    private String mapLibFileName(String libName) {
        if (libName.startsWith("lib") && libName.endsWith(".so")) {
            return libName;
        }
        return System.mapLibraryName(libName);
    }

    private String[] getSupportedAbis() {
        // API 21 and later report an ordered ABI list; older devices fall back to CPU_ABI, plus
        // CPU_ABI2 when it is set.
        if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        } else {
            if (TextUtils.isEmpty(Build.CPU_ABI2)) {
                return new String[]{Build.CPU_ABI};
            } else {
                return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
        }
    }

    private String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Split APKs exist only from API 21; sourceDir always comes first, so the base APK is
        // searched before any split.
        if (Build.VERSION.SDK_INT < 21
                || appInfo.splitSourceDirs == null
                || appInfo.splitSourceDirs.length == 0) {
            return new String[]{appInfo.sourceDir};
        }

        String[] apkPaths = new String[appInfo.splitSourceDirs.length + 1];
        apkPaths[0] = appInfo.sourceDir;
        System.arraycopy(appInfo.splitSourceDirs, 0, apkPaths, 1,
                appInfo.splitSourceDirs.length);
        return apkPaths;
    }

    private static class ZipEntryHolder {
        public ZipFile zipFile;
        public ZipEntry entry;

        public ZipEntryHolder(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }

}
