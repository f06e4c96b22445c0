package com.milavan.wireless.mvp.model.impl.mtop.common;

import com.milavan.wireless.components.event.MtopErrorEvent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The listener MtopRequestSender registers on each request: it keeps the body of the last answer,
 * success or failure, for getMtopResponse, and hands the answer to the presenters on the default
 * EventBus: the parsed response on success, an MtopErrorEvent with the request type otherwise.
 */
public class CNMtopListener implements IRemoteBaseListener {
    /**
     * volatile so that a reader on another thread sees the body kept last.
     */
    private volatile String mtopResponse;

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
        keep(response);
        // A success with no parsed body posts nothing.
        if (outDo != null) {
            EventBus.getDefault().post(outDo);
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        keep(response);
        postError(requestType, response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        keep(response);
        postError(requestType, response);
    }

    private static void postError(int requestType, MtopResponse response) {
        // A null response gives an error event with a null code and message.
        EventBus.getDefault().post(new MtopErrorEvent(requestType,
                response == null ? null : response.getRetCode(), response == null ? null : response.getRetMsg()));
    }

    private void keep(MtopResponse response) {
        // Null when there is no response or no body. new String(bytes) decodes with the platform
        // charset.
        mtopResponse = response == null || response.getBytedata() == null ? null : new String(response.getBytedata());
    }

    public String getMtopResponse() {
        return mtopResponse;
    }
}
