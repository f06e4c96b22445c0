// Stand-in for the AliUser login SDK's RPC service (com.ali.user.mobile.service.RpcService): sends
// the SDK's requests as mtop calls through the mtop client (the mtop SDK stand-in) and reads the
// answer's data as the RPC response type given (code, message, returnValue). The callback gets
// onSuccess when the gateway answers SUCCESS, onSystemError for network and gateway faults and
// onError for a refusal, on the main thread.
package com.ali.user.mobile.service;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.RpcResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class RpcService {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void remoteBusiness(RpcRequest request, final Class<? extends RpcResponse> responseType,
                                   final RpcRequestCallback<T> callback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.API_NAME);
        mtopRequest.setVersion(request.VERSION);
        mtopRequest.setNeedSession(request.NEED_SESSION);
        mtopRequest.setData(JSON.toJSONString(request.paramMap));
        MtopBusiness.build(mtopRequest).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                if (callback != null) {
                    callback.onSuccess(read(response, responseType));
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                if (callback != null) {
                    callback.onError(read(response, responseType));
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                if (callback != null) {
                    callback.onSystemError(read(response, responseType));
                }
            }
        }).startRequest();
    }

    @SuppressWarnings("rawtypes")
    private static RpcResponse read(MtopResponse response, Class<? extends RpcResponse> responseType) {
        RpcResponse rpc = null;
        try {
            JSONObject body = JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8));
            JSONObject data = body == null ? null : body.getJSONObject("data");
            rpc = data == null ? null : data.toJavaObject(responseType);
        } catch (RuntimeException e) {
            // no readable body: the ret code and message stand for the answer
        }
        if (rpc == null) {
            rpc = new RpcResponse();
        }
        if (rpc.message == null) {
            rpc.message = response.getRetMsg();
        }
        return rpc;
    }

    /** A request sent for a user (the login's account id); it goes as the others do. */
    public <T> void remoteBusiness(RpcRequest request, Class<? extends RpcResponse> responseType, String userId,
                                   RpcRequestCallback<T> callback) {
        remoteBusiness(request, responseType, callback);
    }
}
