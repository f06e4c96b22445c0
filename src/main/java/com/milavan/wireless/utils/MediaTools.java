/*
 * Starts the camera to capture a photo into a given file once the camera permission is granted,
 * and asks the media scanner to index a saved file. startCameraActivity only requests the
 * permission. The capture intent is sent from the granted callback, and the photo comes back
 * through the activity's onActivityResult with the given request code. A denial shows a toast; a
 * permanent denial shows a dialog that offers the app's permission settings.
 */
package com.milavan.wireless.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.milavan.cnintl.web.R;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.runtimepermission.PermissionRequest2;

import java.io.File;

import unnamed.TextDialogBuilder;

public class MediaTools {

    private static final String TAG = "MediaTools";

    public static void startCameraActivity(final Activity context,
                                           final File sdcardTempFile,
                                           final int requestCode) {
        // Nothing is launched directly here; the camera opens only from the granted callback.
        insureCameraPermission(context, sdcardTempFile, requestCode);
    }

    private static void reallyStartCameraActivity(Activity context, File sdcardTempFile, int requestCode) {
        // Storage must be mounted and a target file must be given; otherwise a toast says which of
        // the two failed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && null != sdcardTempFile) {
            try {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                                    sdcardTempFile));
                } else {
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                }
                context.startActivityForResult(i, requestCode);
            } catch (ActivityNotFoundException e) {
                // No app can handle the capture intent; this is only logged, with no message to
                // the user.
                Log.w(TAG, e);
            }
        } else {
            // A null file takes precedence: with unmounted storage and a null file the user sees
            // start_camera_error, not insert_sdcard.
            if (sdcardTempFile == null) {
                ToastUtil.show(context, R.string.start_camera_error);
            } else {
                ToastUtil.show(context, R.string.insert_sdcard);
            }
        }
    }

    private static void insureCameraPermission(final Activity context,
                                               final File sdcardTempFile,
                                               final int requestCode) {
        // Builds the request with a rationale and three outcome callbacks; nothing happens until
        // execute() at the end.
        PermissionRequest2.create(context, new String[]{Manifest.permission.CAMERA})
                .setRationale(PermissionRationUtil.getRationString(Manifest.permission.CAMERA))
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        // A plain denial only shows the settings hint as a toast.
                        ToastUtil.show(context, PermissionRationUtil.getSettingString(Manifest.permission.CAMERA));
                    }
                }).onGranted(new Runnable() {
            @Override
            public void run() {
                reallyStartCameraActivity(context, sdcardTempFile, requestCode);
            }
        }).onPermanentlyDenied(
                new Runnable() {
                    @Override
                    public void run() {
                        // A permanent denial shows a dialog built with setCancelable(false). Its
                        // positive button opens the permission settings and its negative button
                        // has no listener.
                        new TextDialogBuilder(context).setContent(PermissionRationUtil.getSettingString(Manifest.permission.CAMERA)).setCancelable(false)
                                .setPositiveButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_goto_setting), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        PermissionRationUtil.gotoPermissionSetting(context);
                                    }
                                })
                                .setNegativeButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_cancel), null)
                                .create().show();
                    }
                }
        ).execute();
    }



    public static void asyncPhoto2Gallery(Context context, String fileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(fileName);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
