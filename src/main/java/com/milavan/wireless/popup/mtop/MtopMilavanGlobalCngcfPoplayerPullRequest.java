/*
 * MTOP request object for pulling popup-layer content; it carries an area code and a page code
 * next to the API name, version and two flags, each behind a bean getter and setter.
 */
package com.milavan.wireless.popup.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfPoplayerPullRequest implements IMTOPDataObject{
    /**
     * Name and version default here but can be replaced on each instance through the setters.
     */
    private String API_NAME = "mtop.milavan.global.cngcf.poplayer.pull";

    private String VERSION = "1.0";

    /**
     * Defaults are no ecode and session required; areaCode and page stay null until set.
     */
    private boolean NEED_ECODE=false;

    private boolean NEED_SESSION=true;

    // 地区码
    private String areaCode=null;

    // 页面code
    private String page=null;

    public String getAPI_NAME() {
        return API_NAME;
    }
    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }
    public String getVERSION() {
        return VERSION;
    }
    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }
    public String getAreaCode() {
        return this.areaCode;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public String getPage() {
        return this.page;
    }
    public void setPage(String page) {
        this.page = page;
    }

}
