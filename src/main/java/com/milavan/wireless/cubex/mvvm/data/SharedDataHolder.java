/*
 * One static string shared by CubeX handlers; each write replaces the previous one.
 */
package com.milavan.wireless.cubex.mvvm.data;

/**
 * JSON text that one CubeX handler leaves for a sheet opened after it (PickCouponEventHandler,
 * after a coupon claim).
 */
public class SharedDataHolder {
    public static String sharedString;
}
