package com.milavan.wireless.utils;

import com.milavan.wireless.MilavanApplication;

/** The app's strings, read where no context is at hand. */
public class CNResourceUtils {

    public static String getString(int resId) {
        return MilavanApplication.getInstance().getString(resId);
    }
}
