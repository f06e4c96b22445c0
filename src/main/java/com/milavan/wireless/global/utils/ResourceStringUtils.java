package com.milavan.wireless.global.utils;

import com.milavan.wireless.MilavanApplication;

public class ResourceStringUtils {
    /**
     * Depends on the MilavanApplication instance already existing. It throws if the id is not a
     * string resource.
     */
    public static String getString(int ResourceId) {
        return MilavanApplication.getInstance().getResources().getString(ResourceId);
    }
}
