/*
 * Plain holder for content, a start/end time and an app-version range.
 */
package com.milavan.wireless.utils;

public class DifferentConfigureJsonItem {
    public String content;
    public String startTime;
    public String endTime;
    public int minAppVersion;
    public int maxAppVersion;
}
