/*
 * Describes one remote call as a plain object. Four preset fields give its API name, version 1.0
 * and two boolean flags, both true by default, and four string fields carry its parameters. Every
 * field has a matching getter and setter, so the preset values can be overwritten on a single
 * instance. The parameter fields start null and stay null until their setters run.
 */
package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGpuProxyPickupSubmitCnRequest implements IMTOPDataObject {

    
    /**
     * These are instance fields, not constants, so each new object starts with this name and
     * version, and a setter changes only that object.
     */
    private String API_NAME = "mtop.milavan.gpu.proxy.pickup.submit.cn";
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
     * All four parameters start null, and a caller sets the ones the call needs before use.
     */
    private String siteCode=null;
    private String appName=null;
    private String accountType=null;
    private String packageInfo=null;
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

    public String getPackageInfo() {
        return this.packageInfo;
    }
    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }


}
