/*
 * Routes MTOP results by integer request type to the helper that handles that kind of reply, and
 * turns errors into onFail callbacks on the caller's ClazzAndListener. Success routing covers
 * types 2, 11, 1, 3, 20 and 17, and any other type is ignored. Failure messages are built as
 * retCode;retMsg with type -1 and code 60002.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.velrinix.wrieless.advertisenment.api.service.biz.AdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.ClazzAndListener;
import com.velrinix.wrieless.advertisenment.api.service.biz.ExposeAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.SingleAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.StationAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 外部统一分发
 */
public class AdsResponseDispatcher {

    /**
     * getClass() gives the runtime class, so log lines from a subclass such as
     * AdsMtopIRemoteListener carry the subclass name.
     */
    private final String TAG = getClass().getSimpleName();

    public void onAdsSuccess(int requestType, MtopResponse mtopResponse, ClazzAndListener clazzAndListener) {
        if (requestType == 2) {
            AdsResponseHelper.processAdsResponse(mtopResponse);
        } else if (requestType == 11) {
            // Types 11, 1 and 3 share one handler; only type 11 passes true as the third argument.
            SingleAdsResponseHelper.processSingleAdsResponse(mtopResponse, clazzAndListener, true);
        } else if (requestType == 1) {
            SingleAdsResponseHelper.processSingleAdsResponse(mtopResponse, clazzAndListener, false);
        } else if (requestType == 3) {
            SingleAdsResponseHelper.processSingleAdsResponse(mtopResponse, clazzAndListener, false);
        } else if (requestType == 20) {
            StationAdsResponseHelper.processResponse(mtopResponse, clazzAndListener);
        } else if (requestType == 17) {
            // Type 17 does not read the response; it only triggers a retry of pending exposes.
            ExposeAdsResponseHelper.retryPendingExposes(requestType);
        }
    }

    public void onSystemError(int requestType, String retCode, String retMsg, ClazzAndListener clazzAndListener) {
        // Type 2 failures are only logged, and no listener is told.
        if (requestType == 2) {
            AdLogger.log(TAG, "REQUEST_TYPE_ADS_MSHOW MTOP_ERR:code:", retCode + ";reason:" + retMsg);
        } else if (requestType == 3) {
            AdLogger.log(TAG, "REQUEST_TYPE_ADS_PAGE_MRECOMMEND MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            if (clazzAndListener != null && clazzAndListener.listener != null) {
                clazzAndListener.listener.onFail(-1, 60002, retCode + ";" + retMsg);
            }
        } else if (requestType == 11
                || requestType == 1) {
            AdLogger.log(TAG, "REQUEST_TYPE_ADS_SHOW MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            if (clazzAndListener != null && clazzAndListener.listener != null) {
                clazzAndListener.listener.onFail(-1, 60002, retCode + ";" + retMsg);
            }
        } else if (requestType == 20) {
            AdLogger.log(TAG, "REQUEST_TYPE_ADS_STATION MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            // Type 20 reports to stationListener, while the other types report to listener.
            if (clazzAndListener != null && clazzAndListener.stationListener != null) {
                clazzAndListener.stationListener.onFail(-1, 60002, retCode + ";" + retMsg);
            }
        } else if (requestType == 17) {
            AdLogger.log(TAG, "EXPOSE MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            ExposeAdsResponseHelper.processExposeFailed(clazzAndListener);
        }
    }

    /**
     * Unlike onSystemError, this ignores requestType and only reaches listener. A station request
     * failing here therefore does not call stationListener.
     */
    public void onError(int requestType, String retCode, String retMsg, ClazzAndListener clazzAndListener) {
        AdLogger.log(TAG, "REQUEST_MTOP_ERR:code:", retCode + ";reason:" + retMsg);
        if (clazzAndListener != null && clazzAndListener.listener != null) {
            clazzAndListener.listener.onFail(-1, 60002, retCode + ";" + retMsg);
        }
    }
}
