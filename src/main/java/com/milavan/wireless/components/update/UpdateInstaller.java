package com.milavan.wireless.components.update;

import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.components.apkdownload.ApkFileHelper;

import java.io.File;

/**
 * Hands a downloaded update APK to the system installer, through the app's file provider as
 * ApkFileHelper hands every downloaded APK.
 */
public class UpdateInstaller {

    public static void install(File apk, Context context) {
        // Does nothing when the file is gone or there is no context.
        if (apk == null || context == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ApkFileHelper.attachUri(context, apk, intent);
        context.startActivity(intent);
    }
}
