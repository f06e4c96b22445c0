package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowCnuserAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserClickReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserCloseReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest;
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
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;
import com.velrinix.wrieless.advertisenment.api.service.util.MtopRequestHelper;

import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import unnamed.AdService;

/**
 * The ad service behind AdEngine. A pit is asked for over mtop (ads.show); the answer goes through
 * AdsMtopIRemoteListener to the single-pit response handling, which stores it in the ad database
 * and tells the listener. With the cache, the stored ads of the pit are answered at once and the
 * listener hears again only when the server's ads differ (request type 11); without it, every
 * answer is passed on (type 1). Show, click and close reports go to their reply APIs. Page, batch
 * and station queries have no request in this SDK and answer the request error (-1, 60002).
 */
public class AdServiceImpl implements AdService {
    private static final String TAG = "AdServiceImpl";
    private static final int TYPE_SHOW = 1;
    private static final int TYPE_SHOW_CHECK_UPDATE = 11;
    private static final int NO_REQUEST_TYPE = -1;
    private static final int NO_REQUEST_CODE = 60002;
    private static final String NO_REQUEST = "no ad request for this query";

    private final Handler main = new Handler(Looper.getMainLooper());

    private void requestPit(AdRequest request, ClazzAndListener holder, boolean useCache) {
        MtopMilavanNbnetflowCnuserAdsShowRequest showRequest = new MtopMilavanNbnetflowCnuserAdsShowRequest();
        showRequest.setPit(request.pit);
        showRequest.setAppName(request.appName);
        showRequest.setCondition(request.condition);
        holder.pitId = request.pit;
        holder.checkUpdate = useCache;
        MtopRequestHelper.sendRequest(showRequest, useCache ? TYPE_SHOW_CHECK_UPDATE : TYPE_SHOW,
                MtopMilavanNbnetflowCnuserAdsShowResponse.class, new AdsMtopIRemoteListener(holder));
    }

    private static AdRequest pitRequest(long pitId) {
        AdRequest request = new AdRequest();
        request.pit = pitId;
        return request;
    }

    private static List<BaseAdsBean> cached(long pitId, Class beanClass) {
        try {
            return DBHelper.getAdFromDBByPitId(pitId, beanClass);
        } catch (Exception e) {
            AdLogger.error(TAG, "read cached ads of pit " + pitId, e);
            return null;
        }
    }

    private static String cachedJson(long pitId) {
        List<BaseAdsBean> ads = cached(pitId, null);
        return ads == null || ads.isEmpty() ? null : AdUtils.wrapJson(JSON.toJSONString(ads));
    }

    public void getAdsInfo(AdRequest request) {
        requestPit(request, new ClazzAndListener((GetAdInfoListener) null, request), true);
    }

    public Object getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        ClazzAndListener holder = new ClazzAndListener(listener, request);
        Object cachedAds = useCache ? cached(request.pit, holder.beanClass) : null;
        requestPit(request, holder, useCache);
        return cachedAds;
    }

    public String getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener, boolean useCache) {
        String cachedAds = useCache ? cachedJson(request.pit) : null;
        requestPit(request, new ClazzAndListener(listener, useCache), useCache);
        return cachedAds;
    }

    public void newGetAdInfoByPitId(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        requestPit(request, new ClazzAndListener(listener, request), useCache);
    }

    public void newGetAdInfoByPitIdWithJson(AdRequest request, NewGetAdInfoJsonListener listener, boolean useCache) {
        requestPit(request, new ClazzAndListener(listener, useCache), useCache);
    }

    public Object queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        return getAdInfoByPitId(pitRequest(pitId), listener, useCache);
    }

    public Object queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> clazz) {
        return cached(pitId, clazz);
    }

    public void newQueryAdsInfoByPitId(long pitId, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
        newGetAdInfoByPitId(pitRequest(pitId), listener, useCache);
    }

    public String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache) {
        return getAdInfoByPitIdWithJson(pitRequest(pitId), listener, useCache);
    }

    public String queryAdsInfoByPitIdWithJson(long pitId) {
        return cachedJson(pitId);
    }

    public void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache) {
        getAdInfoByPitIdWithJson(pitRequest(pitId), listener, useCache);
    }

    /**
     * CLICK and CLOSE go to their reply APIs with the ad's UT args; SHOW (one ad) and MSHOW (a JSON
     * list of them) go to the exposure API as a list. Other kinds have no reply API here.
     */
    public void userFeedback(String utArgs, String reason, String feedbackType, String pageName, String isMilavan) {
        IMTOPDataObject reply;
        if ("CLICK".equals(feedbackType)) {
            MtopMilavanNbnetflowReplyCnuserClickReplyRequest click = new MtopMilavanNbnetflowReplyCnuserClickReplyRequest();
            click.setUtArgs(utArgs);
            reply = click;
        } else if ("CLOSE".equals(feedbackType)) {
            MtopMilavanNbnetflowReplyCnuserCloseReplyRequest close = new MtopMilavanNbnetflowReplyCnuserCloseReplyRequest();
            close.setUtArgs(utArgs);
            reply = close;
        } else if ("SHOW".equals(feedbackType) || "MSHOW".equals(feedbackType)) {
            MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest expose = new MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest();
            expose.setUtArgsList("SHOW".equals(feedbackType) ? JSON.toJSONString(Collections.singletonList(utArgs)) : utArgs);
            reply = expose;
        } else {
            AdLogger.warn(TAG, "no reply API for feedback " + feedbackType);
            return;
        }
        MtopRequestHelper.sendRequest(reply, 0, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, mtopsdk.mtop.domain.BaseOutDo outDo, Object context) {
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                AdLogger.warn(TAG, "feedback failed: " + response.getRetCode());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                AdLogger.warn(TAG, "feedback failed: " + response.getRetCode());
            }
        });
    }

    private void noRequest(final GetAdInfoListener<?> l) {
        if (l != null) main.post(new Runnable() { public void run() { l.onFail(NO_REQUEST_TYPE, NO_REQUEST_CODE, NO_REQUEST); } });
    }

    private void noRequest(final GetStationAdInfoListener<?> l) {
        if (l != null) main.post(new Runnable() { public void run() { l.onFail(NO_REQUEST_TYPE, NO_REQUEST_CODE, NO_REQUEST); } });
    }

    public Object queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) { noRequest(listener); return null; }

    public Object queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> clazz) { return null; }

    public void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) { noRequest(listener); }

    public void syncStationAdByBoothId(StationRequest stationRequest) { }

    public Object queryStationAdByBoothId(long boothId, long utCacheTimeInMills, GetStationAdInfoListener<? extends BaseStationAdsBean> listener, boolean checkUpdate, boolean needCache) { noRequest(listener); return null; }

    public Object queryStationAdCache(long boothId, long utCacheTimeInMills, Class clazz, boolean needCache) {
        return DBHelper.getStationFromDB(boothId, 0, clazz, true);
    }
}
