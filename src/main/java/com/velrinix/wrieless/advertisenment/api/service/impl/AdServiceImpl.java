package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowCnuserAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowOfflineAdPreloadRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserClickReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserCloseReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanNbnetflowCnuserAdsShowResponse;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdUtils;
import com.velrinix.wrieless.advertisenment.api.service.biz.ClazzAndListener;
import com.velrinix.wrieless.advertisenment.api.service.callback.AdsMtopIRemoteListener;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;
import com.velrinix.wrieless.advertisenment.api.service.util.MtopRequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import unnamed.AdService;

/**
 * The ad service behind AdEngine. A pit is asked for over mtop with the ads show request, a scene
 * with the preload request; each answer goes through AdsMtopIRemoteListener and
 * AdsResponseDispatcher to the response helper of its request type, which keeps the SQLite cache
 * and calls the caller's listener. With the cache, the ads stored for the pit answer at once: a
 * query then waits for the scene's updates, a get also asks the server and is told only of a
 * change. Shows, clicks and closes go out as the reply requests.
 */
public class AdServiceImpl implements AdService {
    // the request types AdsResponseDispatcher routes by
    private static final int TYPE_FEEDBACK = 0;
    private static final int TYPE_SHOW = 1;
    private static final int TYPE_PRELOAD = 2;
    /**
     * Sent instead of TYPE_SHOW whenever the holder's checkUpdate is set.
     */
    private static final int TYPE_SHOW_CHECK_UPDATE = 11;
    private static final int TYPE_STATION_EXPOSE = 17;

    /**
     * Every answer goes to AdsMtopIRemoteListener wrapping the holder. The holder is null where no
     * caller waits for the answer.
     */
    private static void send(IMTOPDataObject request, int type, Class<?> outputClass, ClazzAndListener holder) {
        MtopRequestHelper.sendRequest(request, type, outputClass, new AdsMtopIRemoteListener(holder));
    }

    /**
     * The pit is set on the holder before the request goes out.
     */
    private static void show(long pitId, String appName, String condition, ClazzAndListener holder) {
        MtopMilavanNbnetflowCnuserAdsShowRequest request = new MtopMilavanNbnetflowCnuserAdsShowRequest();
        request.setPit(pitId);
        request.setAppName(appName);
        request.setCondition(condition);
        holder.pitId = pitId;
        send(request, holder.checkUpdate ? TYPE_SHOW_CHECK_UPDATE : TYPE_SHOW, MtopMilavanNbnetflowCnuserAdsShowResponse.class, holder);
    }

    /**
     * useCache replaces the holder's checkUpdate, whatever it was built with.
     */
    private static void show(AdRequest request, ClazzAndListener holder, boolean useCache) {
        holder.checkUpdate = useCache;
        show(request.pit, request.appName, request.condition, holder);
    }

    /**
     * Exceptions while reading are logged and give null; callers take null as nothing cached.
     */
    private static List<BaseAdsBean> cached(long pitId, Class<?> beanClass) {
        try {
            return DBHelper.getAdFromDBByPitId(pitId, beanClass);
        } catch (Exception e) {
            AdLogger.error("AdServiceImpl", "read cache of pit " + pitId, e);
            return null;
        }
    }

    /**
     * Null when the cache read fails; otherwise the ads as JSON, wrapped by AdUtils.wrapJson.
     */
    private static String cachedJson(long pitId) {
        List<BaseAdsBean> ads = cached(pitId, null);
        return ads == null ? null : AdUtils.wrapJson(JSON.toJSONString(ads));
    }

    /**
     * A JSON caller whose pit is asked for goes in as the holder's listener, the one that
     * AdsResponseDispatcher tells of a failed request; its ads come to it as wrapped JSON.
     */
    private static ClazzAndListener jsonCaller(final GetAdInfoJsonListener listener, boolean checkUpdate) {
        return new ClazzAndListener(new GetAdInfoListener<BaseAdsBean>() {
            @Override
            public void notifyAdUpdate(List<BaseAdsBean> ads) {
                // A null list is passed on as null, not wrapped.
                listener.notifyAdUpdate(ads == null ? null : AdUtils.wrapJson(JSON.toJSONString(ads)));
            }

            @Override
            public void onFail(int type, int code, String message) {
                listener.onFail(type, code, message);
            }
        }, checkUpdate);
    }

    private static boolean hasAds(List<?> ads) {
        return ads != null && !ads.isEmpty();
    }

    @Override
    public void getAdsInfo(AdRequest request) {
        MtopMilavanNbnetflowOfflineAdPreloadRequest preload = new MtopMilavanNbnetflowOfflineAdPreloadRequest();
        preload.setPit(request.pit);
        preload.setAppName(request.appName);
        preload.setCondition(request.condition);
        preload.setAccount(request.account);
        // Sent with no holder, so no caller's listener is told of the answer.
        send(preload, TYPE_PRELOAD, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, null);
    }

    /** Without the cache the pit is asked for once; with it the listener follows the pit's updates. */
    @Override
    public Object queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        // With useCache, nothing is sent here. The holder is put in AdUtils.pitListeners under the
        // pit, and the cached ads are returned.
        ClazzAndListener holder = new ClazzAndListener(listener, useCache);
        if (!useCache) {
            // The answer reaches only the listener; the call returns null.
            show(pitId, null, null, holder);
            return null;
        }
        AdUtils.pitListeners.put(pitId, holder);
        return cached(pitId, holder.beanClass);
    }

    @Override
    public Object queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> clazz) {
        return cached(pitId, clazz);
    }

    @Override
    public Object queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        ClazzAndListener holder = new ClazzAndListener(listener, useCache);
        // The pits are joined as "1,2,3" to key AdUtils.idListeners. Nothing is sent; useCache
        // only decides whether cached ads are returned.
        StringBuilder ids = new StringBuilder();
        for (long pitId : pitIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(pitId);
        }
        AdUtils.idListeners.put(ids.toString(), holder);
        return useCache ? queryAdsInfoByPitId(pitIds, holder.beanClass) : null;
    }

    @Override
    public Object queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> clazz) {
        // Pits whose cache read fails are skipped. The result is never null, and it is empty when
        // nothing is cached.
        List<BaseAdsBean> all = new ArrayList<BaseAdsBean>();
        for (long pitId : pitIds) {
            List<BaseAdsBean> ads = cached(pitId, clazz);
            if (ads != null) {
                all.addAll(ads);
            }
        }
        return all;
    }

    @Override
    public void newQueryAdsInfoByPitId(long pitId, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        ClazzAndListener holder = new ClazzAndListener(listener, useCache);
        if (!useCache) {
            show(pitId, null, null, holder);
            return;
        }
        AdUtils.pitListeners.put(pitId, holder);
        // The listener hears of cached ads only when there are some, with false as the second
        // argument.
        List ads = cached(pitId, holder.beanClass);
        if (hasAds(ads)) {
            listener.notifyAdUpdate(ads, false);
        }
    }

    @Override
    public String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache) {
        if (!useCache) {
            // The JSON caller is built without checkUpdate, so this goes out as TYPE_SHOW.
            show(pitId, null, null, jsonCaller(listener, false));
            return null;
        }
        // The JSON listener itself is kept here, not wrapped by jsonCaller.
        AdUtils.pitListeners.put(pitId, new ClazzAndListener(listener, true));
        return cachedJson(pitId);
    }

    @Override
    public String queryAdsInfoByPitIdWithJson(long pitId) {
        return cachedJson(pitId);
    }

    @Override
    public void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache) {
        String ads = queryAdsInfoByPitIdWithJson(pitId, listener, useCache);
        // Cached ads go to the listener only when the returned JSON parses to a non-empty array.
        if (hasAds(JSON.parseArray(ads))) {
            listener.notifyAdUpdate(ads);
        }
    }

    /** pageName carries the caller's extra arguments (the hybrid click passes its extraJson there). */
    @Override
    public void userFeedback(String utArgs, String reason, String feedbackType, String pageName, String isMilavan) {
        // Any other feedbackType, null included, sends nothing.
        if ("CLICK".equals(feedbackType)) {
            MtopMilavanNbnetflowReplyCnuserClickReplyRequest click = new MtopMilavanNbnetflowReplyCnuserClickReplyRequest();
            click.setUtArgs(utArgs);
            click.setExtArgsMapper(pageName);
            send(click, TYPE_FEEDBACK, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, null);
        } else if ("CLOSE".equals(feedbackType)) {
            MtopMilavanNbnetflowReplyCnuserCloseReplyRequest close = new MtopMilavanNbnetflowReplyCnuserCloseReplyRequest();
            close.setUtArgs(utArgs);
            close.setExtArgsMapper(pageName);
            send(close, TYPE_FEEDBACK, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, null);
        } else if ("SHOW".equals(feedbackType) || "MSHOW".equals(feedbackType)) {
            MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest expose = new MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest();
            // SHOW wraps one utArgs as a one-item JSON array, e.g. a becomes ["a"]. MSHOW sends
            // utArgs as given, so it must already be such an array.
            expose.setUtArgsList("SHOW".equals(feedbackType) ? JSON.toJSONString(Collections.singletonList(utArgs)) : utArgs);
            expose.setExtArgsMapper(pageName);
            send(expose, TYPE_FEEDBACK, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, null);
        } else if ("STATION_MSHOW".equals(feedbackType)) {
            // A station show that fails to go out is stored, and sent again after the next one that does.
            AdUTArgs record = new AdUTArgs();
            record.adUtArgs = utArgs;
            // Stamped with server time when built, before the request is sent.
            record.timestamp = AdUtils.getServerTime();
            MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest serve = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
            serve.setServeRecordArgs(JSON.toJSONString(Collections.singletonList(utArgs)));
            // The record travels in the holder, with the request it belongs to.
            send(serve, TYPE_STATION_EXPOSE, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class,
                    new ClazzAndListener(Collections.singletonList(record)));
        }
    }

    /** The module holds no request for a whole page, so the page's ads fail at once as a request error. */
    @Override
    public void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // Always fails at once with type -1 and code 60002; nothing is sent.
        listener.onFail(-1, 60002, "no page request");
    }

    @Override
    public Object getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        ClazzAndListener holder = new ClazzAndListener(listener, request);
        // The cache is read before the request goes out, so what is returned is the stored ads,
        // never the answer. It is null without useCache.
        Object ads = useCache ? cached(request.pit, holder.beanClass) : null;
        show(request, holder, useCache);
        return ads;
    }

    @Override
    public String getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener, boolean useCache) {
        String ads = useCache ? cachedJson(request.pit) : null;
        show(request, jsonCaller(listener, useCache), useCache);
        return ads;
    }

    @Override
    public void newGetAdInfoByPitId(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        ClazzAndListener holder = new ClazzAndListener(listener, request);
        // Cached ads reach the listener before the request is sent.
        List ads = useCache ? cached(request.pit, holder.beanClass) : null;
        if (hasAds(ads)) {
            listener.notifyAdUpdate(ads, false);
        }
        show(request, holder, useCache);
    }

    @Override
    public void newGetAdInfoByPitIdWithJson(AdRequest request, NewGetAdInfoJsonListener listener, boolean useCache) {
        String ads = useCache ? cachedJson(request.pit) : null;
        // Only a non-empty cached array is passed on, with false as the second argument.
        if (ads != null && hasAds(JSON.parseArray(ads))) {
            listener.notifyAdUpdate(ads, false);
        }
        // This listener is not wrapped by jsonCaller, unlike in getAdInfoByPitIdWithJson.
        show(request, new ClazzAndListener(listener, useCache), useCache);
    }

    /** The module holds no request for station ads, so nothing is sent; stored station ads stay. */
    @Override
    public void syncStationAdByBoothId(StationRequest stationRequest) {
        AdLogger.warn("AdServiceImpl", "no station request to send");
    }

    @Override
    public Object queryStationAdByBoothId(long boothId, long utCacheTimeInMills, GetStationAdInfoListener<? extends BaseStationAdsBean> listener, boolean checkUpdate, boolean needCache) {
        // Puts the holder in AdUtils.listenerMap under the booth and sends nothing. With needCache
        // the stored station ads are returned; without it, null.
        ClazzAndListener holder = new ClazzAndListener(listener, boothId, checkUpdate);
        AdUtils.listenerMap.put(boothId, holder);
        return needCache ? DBHelper.getStationFromDB(boothId, 0, holder.beanClass, true) : null;
    }

    @Override
    public Object queryStationAdCache(long boothId, long utCacheTimeInMills, Class clazz, boolean needCache) {
        // Registers no listener; gives only the stored station ads, or null without needCache.
        return needCache ? DBHelper.getStationFromDB(boothId, 0, clazz, true) : null;
    }
}
