/*
 * Response for the mtop layer that carries a single
 * MtopMilavanGuoguoMobileUnbindRelationMeCheckResponseData payload, stored by setData and returned
 * unchanged by getData.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguoMobileUnbindRelationMeCheckResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse extends BaseOutDo {
    private MtopMilavanGuoguoMobileUnbindRelationMeCheckResponseData data;

    /**
     * Overrides BaseOutDo's getData with the concrete payload type so callers skip the cast; it is
     * null until setData runs.
     */
    @Override
    public MtopMilavanGuoguoMobileUnbindRelationMeCheckResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguoMobileUnbindRelationMeCheckResponseData data) {
        this.data = data;
    }
}
