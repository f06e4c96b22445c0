package com.milavan.wireless.cubex.biz.mtop;

/** The claim's outcome: JSON text with the toast to show and the coupon button's new state. */
public class GetStationCouponResponseData {
    /**
     * Raw JSON text, left for the caller to parse.
     */
    public String result;
}
