package com.milavan.wireless.cubex.api;

import com.alibaba.fastjson.JSONObject;

/** Answer of a CubeX protocol request: the protocol's data, or the gateway's code and message. */
public interface ICubeXMtopCallback {
    /**
     * Data is null when the answer is not a CubeXResponseDo.
     */
    void onSuccess(JSONObject data);

    void onError(String errCode, String errMsg);
}
