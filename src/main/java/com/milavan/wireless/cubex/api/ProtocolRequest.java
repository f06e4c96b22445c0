package com.milavan.wireless.cubex.api;

import android.app.Activity;

import com.milavan.wireless.cubex.request.MtopAlibabaCybertGetLayoutProtocolsRequest;
import com.milavan.wireless.cubex.response.CubeXResponseDo;
import com.milavan.wireless.cubex.utils.MtopRequester;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Fetches a CubeX page's layout protocol (mtop.milavan.cubex.getLayoutProtocols) for a scene;
 * isGray asks for the grey (beta) version of it.
 */
public class ProtocolRequest {

    /**
     * Same as request.
     */
    public void requestProtocol(Activity activity, String sceneName, String isGray, ICubeXMtopCallback callback) {
        request(activity, sceneName, isGray, callback);
    }

    /**
     * The callback must not be null, since every outcome calls it.
     */
    public void request(Activity activity, String sceneName, String isGray, final ICubeXMtopCallback callback) {
        MtopAlibabaCybertGetLayoutProtocolsRequest request = new MtopAlibabaCybertGetLayoutProtocolsRequest();
        request.setSceneName(sceneName);
        request.setIsGray(isGray);
        MtopRequester.sendRequest(activity, request, 0, CubeXResponseDo.class, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                // Gives null when the out object is missing or of another type, but the callback
                // is still called.
                callback.onSuccess(outDo instanceof CubeXResponseDo ? ((CubeXResponseDo) outDo).getData() : null);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                // Business and system errors reach the same onError, with the response code as
                // text, so the callback cannot tell the two apart.
                callback.onError(String.valueOf(response.getResponseCode()), response.getRetMsg());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                callback.onError(String.valueOf(response.getResponseCode()), response.getRetMsg());
            }
        });
    }
}
