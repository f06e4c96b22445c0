package com.milavan.wireless.cubex.biz.mtop.entity;

/** A station coupon a card offers, as the card's data names it. */
public class GetStationCouponEntity {
    /**
     * Same fields as GetStationCouponRequest, except asac.
     */
    public String channel;
    public String ruleCode;
    public String activityCode;
    public String schemeCode;
    public String rewardPoolCode;
    public String businessId;
    public String businessType;
    public String periodStart;
    public String periodValue;
    public String periodEnd;
}
