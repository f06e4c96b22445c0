/*
 * A serializable record of one web page load, split into three nested groups: page properties,
 * resource statistics and stage timestamps. H5Performance writes these fields as stage, statistic
 * and property callbacks arrive. H5PerformanceMonitor then reads them into one report. Numeric
 * fields start at zero and strings at null, and the monitor sends no report while
 * stages.nativeStart is still zero.
 */
package com.milavan.wireless.components.hybrid.windvane.module;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CNHybridPerformanceModule implements Serializable {

  /**
   * The three groups are created up front, so writers and the monitor can reach any field through
   * them without a null check.
   */
  public PerformanceProperties properties = new PerformanceProperties();
  public PerformanceStats stats = new PerformanceStats();
  public PerformanceStages stages = new PerformanceStages();

  public static class PerformanceProperties implements Serializable {

    /**
     * H5Performance stores only host plus path here, or "default" when it is given an empty URL,
     * so this is never the full query string.
     */
    public String URL;
    public int isFinished;
    public int htmlZCacheState;
    public String htmlZCacheInfo;

  }

  public static class PerformanceStats implements Serializable {

    public long resourceTotalCount;
    public long resourceSuccessfulCount;
    public long resourceFailedCount;
    public long resourceAverageTime;
    public long zcacheUsageCount;
    public long zcacheHitCount;

  }

  public static class PerformanceStages implements Serializable {

    public long nativeStart;
    public long nativeInitStart;
    public long nativeInitEnd;
    public long nativeLoadRequest;
    public long nativeStartLoad;
    public long T1;
    public long loadEventStart;
    public long loadEventEnd;
    public long finishLoad;
    /**
     * T2 is a float, unlike the long stage timestamps, and the monitor reports it as native_T2.
     */
    public float T2Origin;
    public float T2;
    public long t2Timestamp;
    public long fetchStart;
    public long responseEnd;
    public long domLoading;
    public long domContentLoadedEventStart;
    public long domContentLoadedEventEnd;
    public long domComplete;
    public long navigationStart;
    public long domainLookUpStart;
    public long domainLookUpEnd;
    public long connectStart;
    public long connectEnd;
    public long requestStart;
    /**
     * These two timestamps are set to zero explicitly, which matches the default every other long
     * field already gets.
     */
    public long preStartTimestamp = 0L;
    public long preEndTimestamp = 0L;
    public long nativePrefetchStart;
    public long nativePrefetchEnd;

  }

}
