package com.milavan.wireless.cubex.api;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.response.CubeXResponseDo;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Fetches a CubeX page's render data from the API its protocol's data binding names, with the
 * request data as JSON and the binding's netflow values as headers; the answer is a CubeXResponseDo.
 */
public class RenderRequest {

    public void requestRender(String data, DataBinding dataBinding, Map<String, String> headers, IRemoteListener listener) {
        request(data, dataBinding, headers, listener);
    }

    /**
     * DataBinding must not be null. Its API name picks the endpoint, and the version is always
     * 1.0.
     */
    public void request(String data, DataBinding dataBinding, Map<String, String> headers, IRemoteListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(dataBinding.getApiName());
        request.setVersion("1.0");
        // Needs a signed-in session.
        request.setNeedSession(true);
        request.setData(data);
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request).registerListener(listener);
        // Null or empty headers leave the request's headers as they are.
        if (headers != null && !headers.isEmpty()) {
            business.headers(headers);
        }
        // The listener's out object is parsed as a CubeXResponseDo.
        business.startRequest(CubeXResponseDo.class);
    }
}
