/*
 * Receives statistics as key and value strings; AsyncMediaPlayer routes onUploadStatistics extra
 * events here.
 */
package com.uc.media;

public interface StatisticsListener {
    void onUploadStatistics(String k0, String k1);
}
