/*
 * Adapts MTOP network callbacks to AdsResponseDispatcher, passing along the ClazzAndListener given
 * at construction with each result. The extra BaseOutDo and Object arguments are not used.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.velrinix.wrieless.advertisenment.api.service.biz.ClazzAndListener;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * MTOP回调
 */
public class AdsMtopIRemoteListener extends AdsResponseDispatcher implements IRemoteBaseListener {

    private ClazzAndListener mClazzAndListener;

    public AdsMtopIRemoteListener(ClazzAndListener clazzAndListener){
        mClazzAndListener = clazzAndListener;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.onAdsSuccess(requestType, mtopResponse, mClazzAndListener);
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        super.onError(requestType, mtopResponse.getRetCode(), mtopResponse.getRetMsg(), mClazzAndListener);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        // The response code becomes retCode, and retCode and retMsg are joined with "&". For
        // example, retCode FAIL with retMsg timeout arrives as the message FAIL&timeout.
        super.onSystemError(requestType, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetCode() + "&" +
                mtopResponse.getRetMsg(), mClazzAndListener);
    }
}
