package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the gray check (answered by MtopMilavanGlobalCngcfGrayCheckResponse): whether the
 * user of this app and area is in the given gray scene, such as the move of accounts from the 84
 * site to the 78 site.
 */
public class MtopMilavanGlobalCngcfGrayCheckRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.gray.check";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * No signed-in session is needed, so the check can run before login.
     */
    private boolean NEED_SESSION = false;

    private String appName = null;
    /**
     * The scene name the server checks membership in, null until set. appName and areaCode narrow
     * the check to this app and area.
     */
    private String grayScene = null;
    private String areaCode = null;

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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGrayScene() {
        return grayScene;
    }

    public void setGrayScene(String grayScene) {
        this.grayScene = grayScene;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
