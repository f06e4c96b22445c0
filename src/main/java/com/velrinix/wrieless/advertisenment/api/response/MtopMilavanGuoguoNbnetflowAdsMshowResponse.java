/*
 * Response envelope extending BaseOutDo. Its getData override narrows the return type to
 * MtopMilavanGuoguoNbnetflowAdsMshowResponseData, which is kept in a private field and filled
 * through setData.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanGuoguoNbnetflowAdsMshowResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoNbnetflowAdsMshowResponse extends BaseOutDo {
    private MtopMilavanGuoguoNbnetflowAdsMshowResponseData data;

    @Override
    public MtopMilavanGuoguoNbnetflowAdsMshowResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguoNbnetflowAdsMshowResponseData data) {
        this.data = data;
    }

}
