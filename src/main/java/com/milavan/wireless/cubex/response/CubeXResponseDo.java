/*
 * Response object that holds its payload as a fastjson JSONObject, which the overridden getData
 * returns; it is null until setData runs.
 */
package com.milavan.wireless.cubex.response;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

public class CubeXResponseDo extends BaseOutDo {

    private JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
