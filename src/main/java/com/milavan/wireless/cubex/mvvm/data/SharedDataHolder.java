package com.milavan.wireless.cubex.mvvm.data;

/** JSON text that one CubeX handler leaves for a sheet opened after it (the coupon countdown). */
public class SharedDataHolder {
    /**
     * One static slot for every page, so a later write replaces the earlier text.
     */
    public static String sharedString;
}
