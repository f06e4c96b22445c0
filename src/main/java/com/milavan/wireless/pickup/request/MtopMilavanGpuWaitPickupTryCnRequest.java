/*
 * Describes the wait-pickup try call as a plain object. It has a preset name, version 1.1 and two
 * flags that are true by default, plus site code, app name, account type and package info
 * parameters. Each field has a getter and setter, and the parameters are null until set.
 */
package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGpuWaitPickupTryCnRequest implements IMTOPDataObject {


    private String API_NAME = "mtop.milavan.gpu.wait.pickup.try.cn";
    /**
     * The version is 1.1, the same as the wait-pickup submit request, and each instance can
     * override it with setVERSION.
     */
    private String VERSION = "1.1";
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
     * All four parameters start null, and packageInfo is a plain string, so any structure inside
     * it is left to the caller.
     */
    private String siteCode = null;
    private String appName = null;
    private String accountType = null;
    private String packageInfo = null;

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
