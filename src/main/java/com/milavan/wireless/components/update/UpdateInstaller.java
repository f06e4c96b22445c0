package com.milavan.wireless.components.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded update APK to the system installer. The file is shared through the app's file
 * provider ("<package>.fileprovider"), as the app shares its other files.
 */
public class UpdateInstaller {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void install(File apk, Context context) {
        if (apk == null || context == null || !apk.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
