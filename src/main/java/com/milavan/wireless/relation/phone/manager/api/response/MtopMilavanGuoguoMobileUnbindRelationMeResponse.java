/*
 * Response for the mtop layer that carries one MtopMilavanGuoguoMobileUnbindRelationMeResponseData
 * payload, stored by setData and returned unchanged by getData.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import com.milavan.wireless.relation.phone.manager.api.data.MtopMilavanGuoguoMobileUnbindRelationMeResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoMobileUnbindRelationMeResponse extends BaseOutDo {
    private MtopMilavanGuoguoMobileUnbindRelationMeResponseData data;

    /**
     * Overrides BaseOutDo's getData with the concrete payload type so callers skip the cast; it is
     * null until setData runs.
     */
    @Override
    public MtopMilavanGuoguoMobileUnbindRelationMeResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguoMobileUnbindRelationMeResponseData data) {
        this.data = data;
    }
}
