/*
 * MTOP request object for reporting a popup-layer action; it carries a biz id and an action type
 * next to the API name, version and two flags, each behind a bean getter and setter.
 */
package com.milavan.wireless.popup.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfPoplayerActionReportRequest implements IMTOPDataObject{
    /**
     * Name and version start at fixed values, but the public setters let a caller replace them on
     * each instance.
     */
    private String API_NAME = "mtop.milavan.global.cngcf.poplayer.action.report";

    private String VERSION = "1.0";

    /**
     * Defaults are no ecode and session required; the user-evaluation request instead defaults
     * NEED_ECODE to true. bizId and type stay null until set.
     */
    private boolean NEED_ECODE=false;

    private boolean NEED_SESSION=true;

    // 业务bizId
    private String bizId=null;

    // 动作类型
    private String type=null;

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
    public String getBizId() {
        return this.bizId;
    }
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
