package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request that moves the app from its current area to a target region (answered by
 * MtopMilavanGlobalCngcfUserAreaPutTagResponse with the new area and language). It needs no
 * signed-in session.
 */
public class MtopMilavanGlobalCngcfUserAreaPutTagRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.user.area.put.tag";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * No signed-in session is needed, so the area can be changed before login.
     */
    private boolean NEED_SESSION = false;

    /**
     * areaCode is the current area and targetRegionCode the region to move to. The reply carries
     * the resulting area and language.
     */
    private String areaCode = null;
    private String appName = null;
    private String targetRegionCode = null;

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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTargetRegionCode() {
        return targetRegionCode;
    }

    public void setTargetRegionCode(String targetRegionCode) {
        this.targetRegionCode = targetRegionCode;
    }
}
