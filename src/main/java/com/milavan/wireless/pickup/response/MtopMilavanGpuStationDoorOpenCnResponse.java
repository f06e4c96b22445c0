/*
 * A typed response for the door-open call, where the outcome string sits at data, then model, then
 * openDoorResult, and each level is null until filled.
 */
package com.milavan.wireless.pickup.response;

import com.milavan.wireless.pickup.datamodel.MtopStationDoorOpenResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGpuStationDoorOpenCnResponse extends BaseOutDo {

    private MtopStationDoorOpenResponseData data;

    @Override
    public MtopStationDoorOpenResponseData getData() {
        return this.data;
    }

    public void setData(MtopStationDoorOpenResponseData data) {
        this.data = data;
    }

}
