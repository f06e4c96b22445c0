/*
 * Response for the mtop layer that carries one MtopMilavanGuoguouserUsualmobileDelResponseData
 * payload, stored by setData and returned unchanged by getData.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import com.milavan.wireless.relation.phone.manager.api.data.MtopMilavanGuoguouserUsualmobileDelResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguouserUsualmobileDelResponse extends BaseOutDo {
    private MtopMilavanGuoguouserUsualmobileDelResponseData data;

    /**
     * Overrides BaseOutDo's getData with the concrete payload type so callers skip the cast; it is
     * null until setData runs.
     */
    @Override
    public MtopMilavanGuoguouserUsualmobileDelResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguouserUsualmobileDelResponseData data) {
        this.data = data;
    }
}
