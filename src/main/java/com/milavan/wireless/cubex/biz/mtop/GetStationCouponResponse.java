package com.milavan.wireless.cubex.biz.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/** The answer to GetStationCouponRequest. */
public class GetStationCouponResponse extends BaseOutDo {
    private GetStationCouponResponseData data;

    /**
     * Narrows BaseOutDo's getData to the typed data field.
     */
    @Override
    public GetStationCouponResponseData getData() {
        return data;
    }

    public void setData(GetStationCouponResponseData data) {
        this.data = data;
    }
}
