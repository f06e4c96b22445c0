/*
 * Response type for the config request; requestMtopConfig casts the success result to it and reads
 * getData().config.
 */
package com.tmall.android.dai.internal.config;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopConfigResponse  extends BaseOutDo implements Serializable {
    private MtopConfigResponseData data;

    @Override
    public MtopConfigResponseData getData() {
        return data;
    }

    public void setData(MtopConfigResponseData data) {
        this.data = data;
    }
}
