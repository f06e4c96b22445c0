package com.milavan.wireless.network;

import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * The app's mtop business request: its send goes through the interceptor that
 * CNMtopBusinessUtils holds, if one is set, and callSuperRequest sends it for real.
 */
public class CNMtopBusiness extends MtopBusiness {
    /**
     * The last listener registered, kept where an interceptor can reach it.
     */
    public MtopListener listener;

    public CNMtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    @Override
    public MtopBusiness registerListener(MtopListener listener) {
        this.listener = listener;
        return super.registerListener(listener);
    }

    @Override
    public void startRequest(int requestType, Class<?> outputClass) {
        CNMtopBusinessUtils.MtopSendInterceptor interceptor = CNMtopBusinessUtils.getMtopSendInterceptor();
        if (interceptor != null) {
            // The interceptor owns the send from here: the request goes out only if it calls
            // callSuperRequest.
            interceptor.sendMtop(this, requestType, outputClass);
        } else {
            callSuperRequest(requestType, outputClass);
        }
    }

    public void callSuperRequest(int requestType, Class<?> outputClass) {
        // Bypasses the interceptor. Calling startRequest from an interceptor would come back into
        // it.
        super.startRequest(requestType, outputClass);
    }
}
