// Stand-in for the ad service behind AdEngine (the ad server is not rebuilt): it serves no ads.
// Every listener is told, on the main thread, that the request failed (type -1, code 60002, the
// SDK's request-error code), as the SDK does offline; queries return nothing; feedback is dropped.
package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.os.Handler;
import android.os.Looper;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import unnamed.AdService;

public class AdServiceImpl implements AdService {
    private static final int TYPE = -1;
    private static final int CODE = 60002;
    private static final String MESSAGE = "ad service not available";

    private final Handler main = new Handler(Looper.getMainLooper());

    private void fail(final GetAdInfoListener<?> l) {
        if (l != null) main.post(new Runnable() { public void run() { l.onFail(TYPE, CODE, MESSAGE); } });
    }

    private void fail(final NewGetAdInfoListener<?> l) {
        if (l != null) main.post(new Runnable() { public void run() { l.onFail(TYPE, CODE, MESSAGE); } });
    }

    private void fail(final NewGetAdInfoJsonListener l) {
        if (l != null) main.post(new Runnable() { public void run() { l.onFail(TYPE, CODE, MESSAGE); } });
    }

    private void fail(final GetStationAdInfoListener<?> l) {
        if (l != null) main.post(new Runnable() { public void run() { l.onFail(TYPE, CODE, MESSAGE); } });
    }

    private void fail(final GetAdInfoJsonListener l) {
        if (l != null) main.post(new Runnable() { public void run() { l.onFail(TYPE, CODE, MESSAGE); } });
    }

    public void getAdsInfo(AdRequest request) { }

    public Object queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) { fail(listener); return null; }

    public Object queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> clazz) { return null; }

    public Object queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) { fail(listener); return null; }

    public Object queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> clazz) { return null; }

    public void newQueryAdsInfoByPitId(long pitId, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) { fail(listener); }

    public String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache) { fail(listener); return null; }

    public String queryAdsInfoByPitIdWithJson(long pitId) { return null; }

    public void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache) { fail(listener); }

    public void userFeedback(String utArgs, String reason, String feedbackType, String pageName, String isMilavan) { }

    public void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) { fail(listener); }

    public Object getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) { fail(listener); return null; }

    public String getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener, boolean useCache) { fail(listener); return null; }

    public void newGetAdInfoByPitId(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) { fail(listener); }

    public void newGetAdInfoByPitIdWithJson(AdRequest request, NewGetAdInfoJsonListener listener, boolean useCache) { fail(listener); }

    public void syncStationAdByBoothId(StationRequest stationRequest) { }

    public Object queryStationAdByBoothId(long boothId, long utCacheTimeInMills, GetStationAdInfoListener<? extends BaseStationAdsBean> listener, boolean checkUpdate, boolean needCache) { fail(listener); return null; }

    public Object queryStationAdCache(long boothId, long utCacheTimeInMills, Class clazz, boolean needCache) { return null; }
}
