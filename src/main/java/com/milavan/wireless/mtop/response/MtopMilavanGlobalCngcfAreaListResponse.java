/*
 * Response whose payload wraps the list of AreaChoseEntity items; setData stores the payload and
 * the overridden getData returns it, which stays null until setData is called.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanGlobalCngcfAreaListResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfAreaListResponse extends BaseOutDo {
    private MtopMilavanGlobalCngcfAreaListResponseData data;

    @Override
    public MtopMilavanGlobalCngcfAreaListResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGlobalCngcfAreaListResponseData data) {
        this.data = data;
    }
}
