/*
 * A typed response whose payload is an untyped JSONObject at data.model, and getData overrides the
 * base method with this narrower type so callers need no cast.
 */
package com.milavan.wireless.pickup.response;

import com.milavan.wireless.pickup.datamodel.MtopPickUpDxResponse;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanPickupCnResponse extends BaseOutDo {

    private MtopPickUpDxResponse data;

    @Override
    public MtopPickUpDxResponse getData() {
        return this.data;
    }

    public void setData(MtopPickUpDxResponse data) {
        this.data = data;
    }

}
