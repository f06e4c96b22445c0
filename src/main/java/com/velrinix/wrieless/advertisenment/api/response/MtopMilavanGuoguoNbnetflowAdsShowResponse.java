/*
 * Response envelope extending BaseOutDo. Its getData override narrows the return type to
 * MtopMilavanGuoguoNbnetflowAdsShowResponseData, held in a private field and filled through
 * setData.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanGuoguoNbnetflowAdsShowResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoNbnetflowAdsShowResponse extends BaseOutDo {
    private MtopMilavanGuoguoNbnetflowAdsShowResponseData data;

    @Override
    public MtopMilavanGuoguoNbnetflowAdsShowResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguoNbnetflowAdsShowResponseData data) {
        this.data = data;
    }

}
