package com.milavan.wireless.constants;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class AppConstants {

    /** Where photos taken for sharing or upload are saved. */
    public static final String SHARE_IMAGE_SAVE_DIR =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "milavan" + File.separator + "image" + File.separator;
}
