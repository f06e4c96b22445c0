/*
 * Holds the request data for the mtop API named in its fields (confirm pickup, version 1.0), for
 * use with mtopsdk through IMTOPDataObject. Its one business parameter is packageInfo. The API
 * name, version and the ecode and session flags travel with it as ordinary fields that any caller
 * can overwrite.
 */
package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * api : mtop.milavan.gpu.wait.pickup.confirmpickup.cn
 */
public class MtopMilavanGpuWaitPickupConfirmpickupCnRequest implements IMTOPDataObject {
    /**
     * Identifies the remote method and its version; setters can replace these defaults per
     * instance.
     */
    private String API_NAME = "mtop.milavan.gpu.wait.pickup.confirmpickup.cn";
    private String VERSION = "1.0";
    /**
     * Both flags default to true, so the request asks for ecode and session unless a caller turns
     * them off.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public MtopMilavanGpuWaitPickupConfirmpickupCnRequest() {
    }

    /**
     * Stays null unless setPackageInfo is called.
     */
    private String packageInfo = null;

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

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }
}
