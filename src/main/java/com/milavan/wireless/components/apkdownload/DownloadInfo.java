package com.milavan.wireless.components.apkdownload;

/**
 * An APK to download and launch: where it is fetched from, the file name it is kept under (none:
 * the manager's default), and the md5 it must have when checkMd5 is set.
 */
public class DownloadInfo {
    /**
     * Fetched from here, but the file is kept under apkName.
     */
    public String downloadUrl;
    public String apkName;
    /**
     * Read only when checkMd5 is true.
     */
    public String md5;
    public boolean checkMd5;
}
