/*
 * Response keeping a GrayCheckResponse payload in a private field; setData stores it and the
 * overridden BaseOutDo getData returns it.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.GrayCheckResponse;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfGrayCheckResponse extends BaseOutDo {


    private GrayCheckResponse data;


    @Override
    public GrayCheckResponse getData() {
        return data;
    }

    public void setData(GrayCheckResponse data) {
        this.data = data;
    }

}
