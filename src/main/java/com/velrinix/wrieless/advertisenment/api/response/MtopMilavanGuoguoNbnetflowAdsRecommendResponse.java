/*
 * Response envelope extending BaseOutDo whose getData narrows the return type to the recommend
 * payload. The data field is public, so it can be assigned directly as well as through setData.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanGuoguoNbnetflowAdsRecommendResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoNbnetflowAdsRecommendResponse extends BaseOutDo {
    public MtopMilavanGuoguoNbnetflowAdsRecommendResponseData data;

    @Override
    public MtopMilavanGuoguoNbnetflowAdsRecommendResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguoNbnetflowAdsRecommendResponseData data) {
        this.data = data;
    }

}
