/*
 * Response envelope extending BaseOutDo. Its getData override narrows the return type to
 * MtopMilavanNbnetflowCnuserAdsShowResponseData, held in a private field and filled through
 * setData.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanNbnetflowCnuserAdsShowResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbnetflowCnuserAdsShowResponse extends  BaseOutDo {
    private MtopMilavanNbnetflowCnuserAdsShowResponseData data;

    @Override
    public MtopMilavanNbnetflowCnuserAdsShowResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbnetflowCnuserAdsShowResponseData data) {
        this.data = data;
    }

}
