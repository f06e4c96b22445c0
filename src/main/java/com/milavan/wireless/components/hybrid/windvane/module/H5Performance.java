/*
 * Routes WindVane performance callbacks into a CNHybridPerformanceModule that is kept as a tag on
 * the web view. Most IPerformance methods do nothing or return a fixed value, so data flows only
 * through the delegate that getPerformanceDelegate returns. Each delegate call looks up the tag
 * under R.id.webviewPerformanceTag. If that tag is a CNHybridPerformanceModule, the call copies
 * the named stage time, statistic or property into the matching field. A null view, a missing tag,
 * a tag of another type or an unmatched name is ignored. end() copies the static nativeStart into
 * the module, so nativeStart must be set before end() runs, or the monitor will skip the page.
 */
package com.milavan.wireless.components.hybrid.windvane.module;

import android.net.Uri;
import android.taobao.windvane.extra.performance2.IPerformance;
import android.taobao.windvane.extra.performance2.WVPerformance;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import com.milavan.wireless.core.R;

import org.json.JSONObject;

public class H5Performance implements IPerformance {

  /**
   * Shared by every instance and thread. Whatever value it holds when a delegate's end() runs is
   * stored in that page's module, and a value still at zero makes the monitor drop the report.
   */
  public static volatile long nativeStart = 0L;
  public static final String TAG = "H5PerformanceTestResult";
  /**
   * Names are matched with case-sensitive equals against the stage, statistic and property names
   * the framework passes in.
   */
  private static final String STAGE_NAV_START = "navigationStart";
  private static final String STAGE_LOAD_REQUEST = "loadRequest";
  private static final String STAGE_START_LOAD = "startLoad";
  private static final String STAGE_LOAD_EVENT_START = "loadEventStart";
  private static final String STAGE_LOAD_EVENT_END = "loadEventEnd";
  private static final String STAGE_FINISH_LOAD = "finishLoad";
  private static final String STAGE_T1 = "T1";
  private static final String STAGE_TIME_TO_INTERACTIVE = "timeToInteractive";
  private static final String STAGE_FETCH_START = "fetchStart";
  private static final String STAGE_RESPONSE_END = "responseEnd";
  private static final String STAGE_DOM_CONTENT_LOAD_EVENT_START = "domContentLoadedEventStart";
  private static final String STAGE_DEALLOC = "dealloc";
  private static final String END = "end";
  private static final String STATISTICS_RESOURCE_TOTAL_COUNT = "resourceTotalCount";
  private static final String STATISTICS_RESOURCE_SUCCESS_COUNT = "resourceSuccessfulCount";
  private static final String STATISTICS_FAILED_COUNT = "resourceFailedCount";
  private static final String STATISTICS_RESOURCE_AVERAGE_TIME = "resourceAverageTime";
  private static final String STATISTICS_ZCACHE_USAGE_COUNT = "zcacheUsageCount";
  private static final String STATISTICS_ZCACHE_HIT_COUNT = "zcacheHitCount";
  private static final String PROPERTIES_URL = "URL";
  private static final String PROPERTIES_IS_FINISH = "isFinished";
  private static final String PROPERTIES_HTML_ZCACHE_STATE = "htmlZCacheState";
  private static final String PROPERTIES_HTML_ZCACHE_INFO = "htmlZCacheInfo";
  /**
   * The view whose tag holds the module. If it is null, every delegate write does nothing.
   */
  private WVUCWebView wvucWebView;

  public H5Performance(WVUCWebView webView) {
    this.wvucWebView = webView;
  }

  @Override
  public void receiveOnStage(String s) {

  }

  @Override
  public void setReportedFSP(boolean b) {

  }

  @Override
  public boolean isReportedFSP() {
    // Always false, since setReportedFSP stores nothing.
    return false;
  }

  @Override
  public void receiveJSMessageForFSP(long delay) {

  }

  @Override
  public void receiveJSMessageForFP(long delay) {

  }

  @Override
  public void receiveJSMessageForTTI(long delay) {

  }

  @Override
  public void receiveJSMessageForCustomizedFSP(long delay) {

  }

  @Override
  public void receiveJSMessageForCustomizedStage(long delay, String customizeName) {

  }

  @Override
  public void receiveOnProperty(JSONObject jsonObject) {

  }

  @Override
  public String getCachedUrl() {
    // Always the empty string; no cached URL is tracked.
    return "";
  }

  @Override
  public boolean isPreInit() {
    return false;
  }

  @Override
  public void setPreInitState(boolean preInitState) {

  }

  @Override
  public WVPerformance getPerformanceDelegate() {
    // A new delegate is built on every call, but it keeps no state of its own. Every delegate from
    // this instance writes into whatever module is tagged on the same view at the time of the
    // call.
    return new WVPerformance() {

      @Override
      public void start() {

      }

      @Override
      public void end() {
        // end() records only nativeStart; the other stage fields come from recordStage.
        if (wvucWebView != null && wvucWebView.getTag(R.id.webviewPerformanceTag) != null) {
          Object tag = wvucWebView.getTag(R.id.webviewPerformanceTag);
          if (tag instanceof CNHybridPerformanceModule) {
            ((CNHybridPerformanceModule) tag).stages.nativeStart = H5Performance.nativeStart;
          }
        }
      }

      @Override
      public void recordStage(String stage, long time) {
        if (wvucWebView != null && wvucWebView.getTag(R.id.webviewPerformanceTag) != null) {
          Object tag = wvucWebView.getTag(R.id.webviewPerformanceTag);
          if (tag instanceof CNHybridPerformanceModule) {
            CNHybridPerformanceModule cnHybridPerformanceModule = (CNHybridPerformanceModule) tag;
            // Each call sets at most one field. A stage reported twice overwrites the earlier time
            // rather than keeping the first one.
            if (STAGE_NAV_START.equals(stage)) {
              cnHybridPerformanceModule.stages.navigationStart = time;
            } else if (STAGE_LOAD_REQUEST.equals(stage)) {
              cnHybridPerformanceModule.stages.nativeLoadRequest = time;
            } else if (STAGE_START_LOAD.equals(stage)) {
              cnHybridPerformanceModule.stages.nativeStartLoad = time;
            } else if (STAGE_T1.equals(stage)) {
              cnHybridPerformanceModule.stages.T1 = time;
            } else if (STAGE_LOAD_EVENT_START.equals(stage)) {
              cnHybridPerformanceModule.stages.loadEventStart = time;
            } else if (STAGE_LOAD_EVENT_END.equals(stage)) {
              cnHybridPerformanceModule.stages.loadEventEnd = time;
            } else if (STAGE_FETCH_START.equals(stage)) {
              cnHybridPerformanceModule.stages.fetchStart = time;
            } else if (STAGE_DOM_CONTENT_LOAD_EVENT_START.equals(stage)) {
              cnHybridPerformanceModule.stages.domContentLoadedEventStart = time;
            }
          }
        }
      }

      @Override
      public void onResourceReceivedStatusCode(String s, int i) {

      }

      @Override
      public void onResourceStarted(String s) {

      }

      @Override
      public void onResourceFinished(String s, int i) {

      }

      @Override
      public void recordStatistics(String name, long value) {
        if (wvucWebView != null && wvucWebView.getTag(R.id.webviewPerformanceTag) != null) {
          Object tag = wvucWebView.getTag(R.id.webviewPerformanceTag);
          if (tag instanceof CNHybridPerformanceModule) {
            CNHybridPerformanceModule cnHybridPerformanceModule = (CNHybridPerformanceModule) tag;
            // Statistics are overwritten with the latest value, not added up. For example,
            // resourceTotalCount 5 followed by 7 leaves 7.
            if (STATISTICS_RESOURCE_TOTAL_COUNT.equals(name)) {
              cnHybridPerformanceModule.stats.resourceTotalCount = value;
            } else if (STATISTICS_RESOURCE_SUCCESS_COUNT.equals(name)) {
              cnHybridPerformanceModule.stats.resourceSuccessfulCount = value;
            } else if (STATISTICS_FAILED_COUNT.equals(name)) {
              cnHybridPerformanceModule.stats.resourceFailedCount = value;
            } else if (STATISTICS_RESOURCE_AVERAGE_TIME.equals(name)) {
              cnHybridPerformanceModule.stats.resourceAverageTime = value;
            } else if (STATISTICS_ZCACHE_USAGE_COUNT.equals(name)) {
              cnHybridPerformanceModule.stats.zcacheUsageCount = value;
            } else if (STATISTICS_ZCACHE_HIT_COUNT.equals(name)) {
              cnHybridPerformanceModule.stats.zcacheHitCount = value;
            }
          }
        }

      }

      @Override
      public void recordProperties(String name, Object value) {
        if (wvucWebView != null && wvucWebView.getTag(R.id.webviewPerformanceTag) != null) {
          Object tag = wvucWebView.getTag(R.id.webviewPerformanceTag);
          if (tag instanceof CNHybridPerformanceModule) {
            CNHybridPerformanceModule cnHybridPerformanceModule = (CNHybridPerformanceModule) tag;
            // Any URL property sets the field, so the monitor's non-empty URL check passes once
            // this branch has run.
            if (PROPERTIES_URL.equals(name)) {
              // The cast happens outside the try. A value that is not a String throws out of
              // recordProperties before anything is stored.
              String trackUrl = (String) value;
              // A null or empty URL is stored as "default" instead of being left empty.
              String url = "default";
              if (!TextUtils.isEmpty(trackUrl)) {
                try {
                  Uri uri = Uri.parse(trackUrl);
                  url = uri.getHost() + uri.getPath();
                } catch (Exception e) {
                }
              }
              // If parsing throws, the caught exception leaves url as "default".
              cnHybridPerformanceModule.properties.URL = url;
            } else if (PROPERTIES_IS_FINISH.equals(name)) {
              // The value is unboxed as an Integer, so a null value or a value of another type
              // throws here.
              cnHybridPerformanceModule.properties.isFinished = (Integer) value;
            } else if (PROPERTIES_HTML_ZCACHE_STATE.equals(name)) {
              cnHybridPerformanceModule.properties.htmlZCacheState = (Integer) value;
            }
          }
        }

      }
    };
  }

}
