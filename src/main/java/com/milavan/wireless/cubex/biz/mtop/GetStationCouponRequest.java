package com.milavan.wireless.cubex.biz.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Claims a station coupon for the signed-in user. The API name is not named anywhere in the code;
 * this one follows the class name.
 */
public class GetStationCouponRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.station.coupon.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Needs the user's session, since the coupon is claimed for the signed-in user.
     */
    private boolean NEED_SESSION = true;

    /**
     * The field names are the parameter names the server receives, so keep them as they are. Unset
     * fields stay null.
     */
    private String channel;
    private String ruleCode;
    private String activityCode;
    private String schemeCode;
    private String rewardPoolCode;
    private String businessId;
    private String businessType;
    private String asac;
    /**
     * The period values are strings, passed through as the card gives them.
     */
    private String periodStart;
    private String periodValue;
    private String periodEnd;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setRewardPoolCode(String rewardPoolCode) {
        this.rewardPoolCode = rewardPoolCode;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setAsac(String asac) {
        this.asac = asac;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public void setPeriodValue(String periodValue) {
        this.periodValue = periodValue;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }
}
