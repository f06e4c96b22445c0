// Stand-in for the DAI edge-computing SDK's mtop sender (com.tmall.android.dai.internal.datachannel): sends an
// API's request with the given params through mtop, reading the reply into the API's response class.
package com.tmall.android.dai.internal.datachannel;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class DataSender {
    private static final DataSender INSTANCE = new DataSender();

    public static DataSender getInstance() {
        return INSTANCE;
    }

    public void sendMtopData(MtopApi api, Map<String, String> data, IRemoteBaseListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api.getApiName());
        request.setVersion(api.getVersion());
        request.setNeedEcode(api.isNeedEcode());
        request.setNeedSession(api.isNeedSession());
        Map<String, String> params = new HashMap<>();
        if (api.getParams() != null) {
            params.putAll(api.getParams());
        }
        if (data != null) {
            params.putAll(data);
        }
        request.setData(JSON.toJSONString(params));
        RemoteBusiness business = RemoteBusiness.build(request);
        business.reqMethod(api.getMtopMethod());
        business.showLoginUI(api.isShowLoginUI());
        business.registeListener(listener);
        business.startRequest(api.getResponseClass());
    }
}
