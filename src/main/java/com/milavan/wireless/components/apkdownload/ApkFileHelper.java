package com.milavan.wireless.components.apkdownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Where downloaded APKs are kept, and how the installer is handed one: through the app's
 * FileProvider under "<package>.fileprovider" from Android N on, as a file uri before.
 */
public final class ApkFileHelper {
    private static final String APK_DIR = "apk";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private ApkFileHelper() {
    }

    /** The "apk" folder of the app's external files (internal files without external storage); null when it can't be made. */
    static File getDownloadDir(Context context, DownloadInfo downloadInfo) {
        // Null when external storage is unavailable; the internal files directory is used then.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, APK_DIR);
        // An existing directory is used as it is. A failed mkdirs gives null, so callers must
        // check before writing.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** True when the app's FileProvider can name the file, so the installer will be able to read it. */
    static boolean checkFileProvider(Context context, File apkFile) {
        if (apkFile == null) {
            return false;
        }
        try {
            // Throws, IllegalArgumentException for instance, when the file lies outside the
            // provider's configured paths. That gives false here.
            FileProvider.getUriForFile(context, authority(context), apkFile);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Fails when the download is missing; else lets the installer read it. */
    static void prepareFile(File apkFile) throws FileNotFoundException {
        if (apkFile == null || !apkFile.isFile()) {
            throw new FileNotFoundException(apkFile == null ? "no apk file" : apkFile.getPath());
        }
        // Readable by all, so an installer given a file uri before Android N can open it.
        apkFile.setReadable(true, false);
    }

    public static void attachUri(Context context, File apkFile, Intent intent) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority(context), apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
    }

    private static String authority(Context context) {
        // Must match the provider authority declared in the app's manifest, or getUriForFile
        // fails.
        return context.getPackageName() + ".fileprovider";
    }
}
