/*
 * Acts as a single app-wide entry point that forwards ad queries, station (booth) ad requests and
 * user-feedback reports to a replaceable AdService. Before any AdRequest is forwarded,
 * addAdditionalInfo lets an optional extension hook from the Configuration add parameters. Report
 * methods turn their input into a JSON string and pass it to userFeedback with an action string
 * such as "SHOW", "MSHOW", "CLICK", "CLOSE" or "STATION_MSHOW". Some report variants also send a
 * trace event through AdTraceUtil after the feedback call. The configuration and context are
 * shared state, and each keeps the first non-null value it is given, so set them up before the
 * first request.
 */
package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdExpose;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdUtils;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;
import com.velrinix.wrieless.advertisenment.api.service.util.AdTraceUtil;
import com.velrinix.wrieless.advertisenment.api.service.util.ApplicationHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdService;
import unnamed.PitAdCache;
import unnamed.StationManager;

public class AdEngine {

    /**
     * Defaults to AdServiceImpl and is called by every query and report method, so setAdService
     * must run before the first request if another implementation is needed.
     */
    private AdService mAdService = new AdServiceImpl();
    /**
     * Holds the extension hook used by addAdditionalInfo; it stays null until setConfiguration is
     * called with a non-null value.
     */
    private Configuration mConfiguration;
    private Context mContext;

    private static AdEngine sInstance;

    private AdEngine() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdEngine getInstance() {
        if (sInstance == null) {
            sInstance = new AdEngine();
        }
        return sInstance;
    }

    /**
     * Unlike setConfiguration and setContext, this replaces the service every time it is called;
     * all three return this so the calls can be chained.
     */
    public AdEngine setAdService(AdService adService) {
        this.mAdService = adService;
        return this;
    }

    /**
     * Only the first non-null configuration is kept; later calls leave it unchanged.
     */
    public AdEngine setConfiguration(Configuration configuration) {
        if (mConfiguration == null) {
            mConfiguration = configuration;
        }
        return this;
    }

    /**
     * When true, loads the debug tool class by name, creates it with its no-argument constructor
     * and calls initDebugTool with getContext(). Any exception, such as the class not being on the
     * classpath, is logged and swallowed. Passing false does nothing.
     */
    public AdEngine setDebug(boolean is_debug) {
        if(is_debug){
            try {
                Class<?> instanceClass = Class.forName("com.velrinix.wrieless.advertisement.debug.DebugToolManager");
                Object debugToolManager = instanceClass.newInstance();
                Method method = instanceClass.getDeclaredMethod("initDebugTool",Context.class);
                // getContext() falls back to the application, so call setContext first if the
                // debug tool needs a specific context.
                method.invoke(debugToolManager,getInstance().getContext());
            }catch (Exception ee){
                AdLogger.error("","ads setDebug true but error:"+ee.getMessage());
            }
        }
        return this;
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public AdEngine setContext(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        return this;
    }

    /**
     * Returns the context from setContext, or else the application from ApplicationHolder.
     */
    public Context getContext() {
        if (mContext == null) {
            return ApplicationHolder.getApplication();
        }
        return mContext;
    }

    /**
     * 同步版本广告库请求数据
     */
    public void syncAdsInfo(AdRequest request) {
        // The hook runs first so its extra parameters are already on the request when the service
        // sends it.
        addAdditionalInfo(request);
        mAdService.getAdsInfo(request);
    }

    /**
     * 通过PitId查询相对的广告数据，使用缓存
     *
     * @param pitId    坑位
     * @param listener 异步回调监听
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public <T> T queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // The cast is unchecked, so the caller's target type picks T; a wrong type fails with
        // ClassCastException at the caller's assignment. The final true asks the service to use
        // its cache.
        return (T) mAdService.queryAdsInfoByPitId(pitId, listener, true);
    }

    /**
     * 通过PitId查询相对的广告数据，使用缓存
     *
     * @param pitId    坑位
     * @param listener 异步回调监听
     */
    public void newQueryAdsInfoByPitId(long pitId, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        mAdService.newQueryAdsInfoByPitId(pitId, listener, true);
    }

    /**
     * 通过PitId查询单个坑位广告数据，无内置缓存
     *
     * @param pitId    坑位
     * @param listener 异步回调监听
     */
    public void queryAdsInfoByPitIdNoCache(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // Same service call as the cached variant, but with false as the final argument.
        mAdService.queryAdsInfoByPitId(pitId, listener, false);
    }

    /**
     * 通过PitId查询单个页面广告数据
     *
     * @param pitId 坑位
     * @param clazz 扩展实体类
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public <T> T queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> clazz) {
        // No listener here, so any result is only what the service returns directly.
        return (T) mAdService.queryAdsInfoByPitId(pitId, clazz);
    }

    /**
     * 通过PitId数组查询多个页面广告数据，使用缓存
     *
     * @param pitIds   坑位Id数组
     * @param listener 异步回调监听
     */
    @SuppressWarnings("unchecked")
    public <T> T queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // Same as the single-pit form, but takes several pit ids in one call; true turns on the
        // cache.
        return (T) mAdService.queryAdsInfoByPitId(pitIds, listener, true);
    }

    /**
     * 通过PitId数组查询多个页面广告数据，无内置缓存
     *
     * @param pitIds   坑位Id数组
     * @param listener 异步回调监听
     */
    public void queryAdsInfoByPitIdNoCache(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // Passes false to skip the service's cache.
        mAdService.queryAdsInfoByPitId(pitIds, listener, false);
    }

    /**
     * 通过PitId数组查询多个页面广告数据
     *
     * @param pitIds 坑位Id数组
     * @param clazz  扩展实体类
     */
    @SuppressWarnings("unchecked")
    public <T> T queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> clazz) {
        return (T) mAdService.queryAdsInfoByPitId(pitIds, clazz);
    }

    /**
     * 通过PitId查询单个页面的广告json数据，使用缓存
     *
     * @param pitId    坑位Id
     * @param listener 异步回调监听
     */
    @Deprecated
    public String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener) {
        return mAdService.queryAdsInfoByPitIdWithJson(pitId, listener, true);
    }

    public void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener) {
        mAdService.newQueryAdsInfoByPitIdWithJson(pitId, listener, true);
    }

    public String queryAdsInfoByPitIdWithJsonNoCache(long pitId, GetAdInfoJsonListener listener) {
        // Passes false to skip the cache; otherwise the same as queryAdsInfoByPitIdWithJson(long,
        // listener).
        return mAdService.queryAdsInfoByPitIdWithJson(pitId, listener, false);
    }

    /**
     * 通过PitId查询单个页面的广告json数据
     *
     * @param pitId 坑位Id
     */
    @Deprecated
    public String queryAdsInfoByPitIdWithJson(long pitId) {
        return mAdService.queryAdsInfoByPitIdWithJson(pitId);
    }

    /**
     * fastjson turns the whole list into one JSON array string, which is reported with "MSHOW". A
     * null or empty list only logs a warning and nothing is sent.
     */
    public void reportAdsExpose(List<String> json, String pageName) {
        if (null != json && !json.isEmpty()) {
            mAdService.userFeedback(JSON.toJSONString(json), "", "MSHOW", pageName, "");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    /**
     * 上报实体类汇总
     */
    public void reportAdsExpose(List<String> json) {
        if (null != json && !json.isEmpty()) {
            // Same as the page-aware variant, with a null page name.
            mAdService.userFeedback(JSON.toJSONString(json), "", "MSHOW", null, "");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    /**
     * 汇总上报，带额外标记
     */
    public void reportAdsExpose4Milavan(List<String> json, String pageName) {
        if (null != json && !json.isEmpty()) {
            // The final "true" argument is the only difference from reportAdsExpose(List, String);
            // the same pattern applies to the other 4Milavan variants.
            mAdService.userFeedback(JSON.toJSONString(json), "", "MSHOW", pageName, "true");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }
    /**
     * 上报实体类
     */
    public void reportAdsExpose(String json) {
        // A single string is sent as it is with "SHOW", unlike the list variants, which send
        // "MSHOW". Null or empty input only logs a warning.
        if (!TextUtils.isEmpty(json)) {
            mAdService.userFeedback(json, "", "SHOW", null, "");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgs is null!!!!!");
        }
    }

    /**
     * Wraps the string in a one-element list, so it goes out as "MSHOW" with the page name instead
     * of "SHOW". Example: the input {"a":1} is serialized as the array ["{\"a\":1}"].
     */
    public void reportAdsExpose(String json, String pageName){
        if (!TextUtils.isEmpty(json)) {
            List<String> temp = new ArrayList<String>();
            temp.add(json);
            reportAdsExpose(temp,pageName);
        } else {
            AdLogger.warn("reportAdsExpose", "utArgs is null!!!!!");
        }
    }

    /**
     * 通过上报工具类上报
     */
    public void reportAdsExposeWithUT(List<String> json, String eventId, String eventName, HashMap<String, String> args) {
        // The empty-list check lives inside reportAdsExpose, so showTrace still runs when nothing
        // is reported.
        reportAdsExpose(json);
        AdTraceUtil.showTrace(eventId, eventName, args);
    }

    /**
     * 通过上报工具类上报
     */
    public void reportAdsExposeWithUT(String json, String eventId, String eventName, HashMap<String, String> args) {
        // As with the list form, the trace call runs even when json is empty and no feedback is
        // sent.
        reportAdsExpose(json);
        AdTraceUtil.showTrace(eventId, eventName, args);
    }


    /**
     * 点击上报实体类
     */
    public void reportAdsClick(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Without a page name, null is passed in that slot.
            mAdService.userFeedback(json, "", "CLICK", null, "");
        } else {
            AdLogger.warn("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    /**
     * 点击上报实体类
     */
    public void reportAdsClick(String json, String pageName) {
        if (!TextUtils.isEmpty(json)) {
            mAdService.userFeedback(json, "", "CLICK", pageName, "");
        } else {
            AdLogger.warn("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    /**
     * 单条点击上报，带额外标记
     */
    public void reportAdsClick4Milavan(String json, String pageName) {
        if (!TextUtils.isEmpty(json)) {
            // Same as reportAdsClick(json, pageName) except for the final "true".
            mAdService.userFeedback(json, "", "CLICK", pageName, "true");
        } else {
            AdLogger.warn("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    /**
     * 关闭上报
     */
    public void reportAdsClose(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Sent with the "CLOSE" action and no page name.
            mAdService.userFeedback(json, "", "CLOSE", null, "");
        } else {
            AdLogger.warn("reportAdsClose", "utArgs is null!!!!!");
        }
    }

    public void reportAdsClose4Milavan(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Differs from reportAdsClose only in the final "true" argument.
            mAdService.userFeedback(json, "", "CLOSE", null, "true");
        } else {
            AdLogger.warn("reportAdsClose", "utArgs is null!!!!!");
        }
    }

    public void reportAdsCloseWithUT(String json, String eventId, String eventName, HashMap<String, String> args) {
        // Sends the close report first, then the trace event; the trace runs even if json was
        // empty.
        reportAdsClose(json);
        AdTraceUtil.clickTrace(eventId, eventName, args);
    }

    public void reportAdsClickWithUT(String json, String eventId, String eventName, HashMap<String, String> args) {
        // The trace event is sent whether or not the click report went out.
        reportAdsClick(json);
        AdTraceUtil.clickTrace(eventId, eventName, args);
    }

    public void reportStationExpose(StationAdExpose stationAdExpose) {
        // Only null is rejected; the object is serialized whole with fastjson and reported as
        // "STATION_MSHOW".
        if (null != stationAdExpose) {
            mAdService.userFeedback(JSON.toJSONString(stationAdExpose), "", "STATION_MSHOW", null, "");
        } else {
            AdLogger.warn("reportStationExpose", "stationAdExpose is null!!!!!");
        }
    }

    public void reportStationExposeWithUT(StationAdExpose stationAdExpose, String eventId, String eventName, HashMap<String, String> args) {
        // Sends the station exposure report first, then the trace event through clickTrace; the
        // trace runs even if stationAdExpose was null.
        reportStationExpose(stationAdExpose);
        AdTraceUtil.clickTrace(eventId, eventName, args);
    }

    /**
     * 按页面请求广告
     */
    public void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener){
        // The request is changed in place by the hook before it is passed on.
        addAdditionalInfo(request);
        mAdService.getAdsInfoByPage(request, listener);
    }

    public void getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        // false means this path skips the cache; the WithCache variants below pass true.
        mAdService.getAdInfoByPitId(request, listener, false);
    }

    public void getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener) {
        addAdditionalInfo(request);
        mAdService.getAdInfoByPitIdWithJson(request, listener, false);
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public <T> T getAdInfoByPitIdWithCache(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        // Same call as getAdInfoByPitId, but with true to use the cache and with the service's
        // return value cast to the caller's type.
        return (T) mAdService.getAdInfoByPitId(request, listener, true);
    }
    public void newGetAdInfoByPitIdWithCache(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        mAdService.newGetAdInfoByPitId(request, listener, true);
    }

    @Deprecated
    public String getAdInfoByPitIdWithJsonAndCache(AdRequest request, GetAdInfoJsonListener listener) {
        addAdditionalInfo(request);
        // Returns the service's string result directly; true turns on the cache.
        return mAdService.getAdInfoByPitIdWithJson(request, listener, true);
    }

    public void newGetAdInfoByPitIdWithJsonAndCache(AdRequest request, NewGetAdInfoJsonListener listener) {
        addAdditionalInfo(request);
        // Takes a NewGetAdInfoJsonListener and returns nothing; results come back only through the
        // listener.
        mAdService.newGetAdInfoByPitIdWithJson(request, listener, true);
    }

    // ************************************** 驿站栏位接口 *****************************************
    public void syncStationAd(StationRequest stationRequest, long boothId) {
        AdLogger.info("", "start sync StationAd with " + JSON.toJSONString(stationRequest));
        // The booth id goes only to StationManager.prepare, not to the service call, and prepare
        // runs before the sync is sent.
        StationManager.prepare(stationRequest, boothId);
        mAdService.syncStationAdByBoothId(stationRequest);
    }

    @SuppressWarnings("unchecked")
    public <T> T queryStationAdWithCache(long boothId, long utCacheTimeInMills, GetStationAdInfoListener<? extends BaseStationAdsBean> listener, boolean needCache) {
        AdLogger.info("", "start query StationAd with " + boothId);
        // The fourth argument is always true here; only needCache comes from the caller.
        return (T) mAdService.queryStationAdByBoothId(boothId, utCacheTimeInMills, listener, true, needCache);
    }

    /**
     * 再请求一下驿站广告
     *
     * @param stationRequest 为null时不请求
     */
    public void repeatStationAd(StationRequest stationRequest) {
        // Unlike syncStationAd, this sends the request again without calling
        // StationManager.prepare. A null request does nothing.
        if (null != stationRequest) {
            AdLogger.info("", "repeat request StationAd with " + JSON.toJSONString(stationRequest));
            mAdService.syncStationAdByBoothId(stationRequest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T queryStationAdCache(long boothId, long utCacheTimeInMills, Class clazz, boolean needCache) {
        AdLogger.info("", "start queryStationAdCache " + boothId);
        // No listener here; the cached data is read into clazz and cast to the caller's type.
        return (T) mAdService.queryStationAdCache(boothId,utCacheTimeInMills,clazz,needCache);
    }

    /**
     * 取消之前请求的驿站广告
     */
    public void cancleStation() {
        StationManager.cancel();
    }

    public long getServerTime() {
        return AdUtils.getServerTime();
    }

    public long getRealServerTime() {
        return AdUtils.getRealServerTime();
    }

    public void clearAllCache() {
        // Clears the in-memory pit cache, then deletes the four database tables for pit ads,
        // station ads, report arguments and routing entries.
        PitAdCache.clear();
        DBHelper.deleteAdsTable(BaseAdsBean.class);
        DBHelper.deleteAdsTable(BaseStationAdsBean.class);
        DBHelper.deleteAdsTable(AdUTArgs.class);
        DBHelper.deleteAdsTable(MtopRouter.class);
    }

    @Deprecated
    public void releaseMemory() {
    }

    public void removeUpdates(long[] boothIds){
        // Passes the booth ids straight to AdUtils; this class keeps no update state of its own.
        AdUtils.removeUpdates(boothIds);
    }

    public void removeBatchUpdates(long[][] boothIds){
        AdUtils.removeBatchUpdates(boothIds);
    }

    /**
     * Changes the request in place. It does nothing when no configuration was set or the
     * configuration has no extension hook.
     */
    private void addAdditionalInfo(AdRequest request) {
        // 通过扩展钩子补充请求参数
        if (null != mConfiguration && null != mConfiguration.getExtensionHook()) {
            mConfiguration.getExtensionHook().extensionRequestParams(request);
        }
    }
}
