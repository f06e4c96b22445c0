/*
 * Static helpers that send an MTOP request described by a data object and hand the outcome to a
 * listener supplied by the caller. Each public method builds the request through buildBusiness,
 * which delegates to CNMtopBusinessUtils and optionally attaches headers. It then registers the
 * listener and calls startRequest. The variants differ only in whether headers or an asac query
 * parameter are added, and whether a response class is passed to startRequest for typed parsing.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopProxy {

    private final static String TAG = "NewCNMtopProxy";

    public static void send(IMTOPDataObject mtopReqData, IRemoteBaseListener listener) {
        MtopBusiness mtopBusiness = buildBusiness(mtopReqData, null);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest();
    }

    /**
     * Same as send except that cls is passed to startRequest, so the library parses the response
     * into that class.
     */
    public static void sendWithClass(IMTOPDataObject mtopReqData, Class<?> cls, IRemoteBaseListener listener) {
        MtopBusiness mtopBusiness = buildBusiness(mtopReqData, null);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(cls);
    }

    /**
     * The asac value is added unchanged as an HTTP query parameter named "asac", after the
     * listener is registered and before the request starts.
     */
    public static void sendWithAsac(IMTOPDataObject mtopReqData, String asac, Class<?> cls, IRemoteBaseListener listener) {
        MtopBusiness mtopBusiness = buildBusiness(mtopReqData, null);
        mtopBusiness.registerListener(listener);
        mtopBusiness.addHttpQueryParameter("asac", asac);
        mtopBusiness.startRequest(cls);
    }

    /**
     * The headers go through buildBusiness, so a null or empty map sends the request with no extra
     * headers, just as send does.
     */
    public static void sendWithHeaders(IMTOPDataObject mtopReqData, Map<String, String> headers, IRemoteBaseListener listener) {
        MtopBusiness mtopBusiness = buildBusiness(mtopReqData, headers);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest();
    }

    public static void sendWithHeadersAndClass(IMTOPDataObject mtopReqData, Map<String, String> headers, Class<?> cls, IRemoteBaseListener listener) {
        MtopBusiness mtopBusiness = buildBusiness(mtopReqData, headers);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(cls);
    }

    /**
     * A null map and a map with zero entries are both skipped, so headers() is called only with at
     * least one entry. Being protected, the method is reachable from subclasses and from classes
     * in this package.
     */
    protected static MtopBusiness buildBusiness(IMTOPDataObject mtopReqData, Map<String, String> headers) {
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(mtopReqData);
        if (headers != null && headers.size() > 0) {
            mtopBusiness.headers(headers);
        }
        return mtopBusiness;
    }

}
