package com.milavan.wireless.mvp.model.impl.mtop.common;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The listener MtopRequestSender registers on each request: it keeps the body of the last answer,
 * success or failure, for getMtopResponse.
 */
public class CNMtopListener implements IRemoteBaseListener {
    private volatile String mtopResponse;

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
        keep(response);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        keep(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        keep(response);
    }

    private void keep(MtopResponse response) {
        mtopResponse = response == null || response.getBytedata() == null ? null : new String(response.getBytedata());
    }

    public String getMtopResponse() {
        return mtopResponse;
    }
}
