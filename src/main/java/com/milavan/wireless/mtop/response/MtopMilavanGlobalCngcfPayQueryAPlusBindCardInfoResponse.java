/*
 * Response whose payload carries a single bindCardUrl string; setData stores the payload and the
 * overridden getData returns it, so the URL is reached as getData().bindCardUrl once the payload
 * is non-null.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponse extends BaseOutDo {

    private MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponseData data;

    @Override
    public MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponseData data) {
        this.data = data;
    }
}
