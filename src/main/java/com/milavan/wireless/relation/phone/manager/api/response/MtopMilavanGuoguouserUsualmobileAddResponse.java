/*
 * Response for the mtop layer that carries one MtopMilavanGuoguouserUsualmobileAddResponseData
 * payload, stored by setData and returned unchanged by getData.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import com.milavan.wireless.relation.phone.manager.api.data.MtopMilavanGuoguouserUsualmobileAddResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguouserUsualmobileAddResponse extends BaseOutDo {
    private MtopMilavanGuoguouserUsualmobileAddResponseData data;

    /**
     * Overrides BaseOutDo's getData with the concrete payload type so callers skip the cast; it is
     * null until setData runs.
     */
    @Override
    public MtopMilavanGuoguouserUsualmobileAddResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguouserUsualmobileAddResponseData data) {
        this.data = data;
    }
}
