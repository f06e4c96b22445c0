/*
 * Holds disk cache settings: a 5 MiB limit and directory name.
 */
package com.milavan.wireless.utils.cache;

public class DiskCacheParam {

    public int diskCacheMax = 5 * 1024 * 1024;
    public String diskCacheDir = "ads_sdk";
}
