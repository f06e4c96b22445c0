package com.milavan.wireless.homepage.view.mvp.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Fatigue report for a home operation slot: the slot's bizId and whether it was shown ("1") or
 * clicked ("2"), so the server can stop offering it.
 */
public class MtopMilavanGlobalCngcfAdTiredReportRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.ad.tired.report";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * No signed-in session is needed, so shows and clicks are reported for visitors too.
     */
    private boolean NEED_SESSION = false;

    /**
     * "1" when the slot was shown, "2" when it was clicked. It stays null until set.
     */
    private String fatigueType = null;
    private String bizId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public String getFatigueType() {
        return fatigueType;
    }

    public void setFatigueType(String fatigueType) {
        this.fatigueType = fatigueType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
