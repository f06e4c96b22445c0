/*
 * Request object for the bottom tip MTOP call. It carries the API name, version, E-Code flag and
 * session flag, plus the per-call area code and trigger point. All fields are private and are
 * exposed through plain getters and setters. areaCode and triggerPoint stay null until the caller
 * sets them, and loadBottomTip sets both before building the business.
 */
package com.milavan.wireless.widget.view.bottomtip.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppIndexPromotionInfoRequest implements IMTOPDataObject {
    //MTOP API名称
    private String API_NAME = "mtop.milavan.global.cngcf.app.indexPromotionInfo";
    //MTOP API版本
    private String VERSION = "1.0";
    //是否需要E-Code
    private boolean NEED_ECODE = false;
    //是否需要登录Session
    private boolean NEED_SESSION = true;

    /**
     * loadBottomTip fills this from the current area setting.
     */
    private String areaCode = null;

    /**
     * loadBottomTip sets this to INDEX.
     */
    private String triggerPoint = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTriggerPoint() {
        return triggerPoint;
    }

    public void setTriggerPoint(String triggerPoint) {
        this.triggerPoint = triggerPoint;
    }
}
