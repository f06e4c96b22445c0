/*
 * A typed response whose item list is reached through data, then model, then dataList, where each
 * level can be null.
 */
package com.milavan.wireless.pickup.response;

import com.milavan.wireless.pickup.datamodel.MtopCommonDxModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCommonPickupCnResponse extends BaseOutDo {

    private MtopCommonDxModel data;

    @Override
    public MtopCommonDxModel getData() {
        return this.data;
    }

    public void setData(MtopCommonDxModel data) {
        this.data = data;
    }

}
