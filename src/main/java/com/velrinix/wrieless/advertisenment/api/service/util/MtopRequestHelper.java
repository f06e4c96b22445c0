package com.velrinix.wrieless.advertisenment.api.service.util;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Sends one ad SDK request over mtop and hands the answer to the listener. */
public class MtopRequestHelper {

    public static void sendRequest(IMTOPDataObject request, int requestType, Class<?> outputClass, IRemoteBaseListener listener) {
        // The listener is registered before the request starts, and requestType and outputClass
        // are passed through unchanged.
        MtopBusiness.build(request).registerListener(listener).startRequest(requestType, outputClass);
    }
}
