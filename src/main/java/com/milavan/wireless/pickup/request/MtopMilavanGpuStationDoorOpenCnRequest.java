/*
 * Describes the station door-open call as a plain object. Preset fields give its API name, version
 * 1.0 and two flags, both true by default, and five string fields carry its parameters. It is the
 * only request here with an authToken field. Each field has a getter and setter, and the
 * parameters stay null until set.
 */
package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGpuStationDoorOpenCnRequest implements IMTOPDataObject {

    
    /**
     * These are instance fields rather than constants, so the setters can change one object's
     * name, version or flags without affecting other objects.
     */
    private String API_NAME = "mtop.milavan.gpu.station.door.open.cn";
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



    private String siteCode=null;
    private String appName=null;
    /**
     * authToken is a plain string with public accessors, kept alongside the other parameters and
     * null until setAuthToken runs.
     */
    private String authToken=null;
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

    public String getAuthToken() {
        return this.authToken;
    }
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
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
