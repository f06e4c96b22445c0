/*
 * Response envelope extending BaseOutDo. Its getData override narrows the return type to
 * MtopMilavanNbnetflowAdsSdkRouterResponseData, held in a private field and filled through
 * setData.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanNbnetflowAdsSdkRouterResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbnetflowAdsSdkRouterResponse extends BaseOutDo {
    private MtopMilavanNbnetflowAdsSdkRouterResponseData data;

    @Override
    public MtopMilavanNbnetflowAdsSdkRouterResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbnetflowAdsSdkRouterResponseData data) {
        this.data = data;
    }

}
