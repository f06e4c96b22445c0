/*
 * Describes the wait-pickup overlay call as a plain object. Preset fields give its API name,
 * version 1.0 and two flags, both true by default. Four string parameters give site code, app
 * name, account type and station ID. Each field has a getter and setter, and the parameters are
 * null until set.
 */
package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGpuWaitPickupOverlayCnRequest implements IMTOPDataObject {

    
    /**
     * The defaults are set per instance, so calling setAPI_NAME or setVERSION on one object leaves
     * other objects at these values.
     */
    private String API_NAME = "mtop.milavan.gpu.wait.pickup.overlay.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }



    /**
     * The first three parameters match the submit requests, but stationId takes the place of
     * packageInfo, and all four start null.
     */
    private String siteCode=null;
    private String appName=null;
    private String accountType=null;
    private String stationId=null;
    public String getSiteCode() {
        return this.siteCode;
    }
    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getAppName() {
        return this.appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAccountType() {
        return this.accountType;
    }
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getStationId() {
        return this.stationId;
    }
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }


}
