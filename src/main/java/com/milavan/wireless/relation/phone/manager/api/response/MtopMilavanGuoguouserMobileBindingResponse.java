/*
 * Response for the mtop layer that carries one MtopMilavanGuoguouserMobileBindingResponseData
 * payload, stored by setData and returned by getData.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import com.milavan.wireless.relation.phone.manager.api.data.MtopMilavanGuoguouserMobileBindingResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguouserMobileBindingResponse extends BaseOutDo {
    private MtopMilavanGuoguouserMobileBindingResponseData data;

    /**
     * Overrides BaseOutDo's getData with the concrete payload type so callers skip the cast; it is
     * null until setData runs.
     */
    @Override
    public MtopMilavanGuoguouserMobileBindingResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguouserMobileBindingResponseData data) {
        this.data = data;
    }
}
