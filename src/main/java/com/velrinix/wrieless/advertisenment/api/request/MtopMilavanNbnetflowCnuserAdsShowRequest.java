/*
 * Holds the parameters for the ads-show MTOP call as a mutable bean that implements
 * IMTOPDataObject, so callers fill it through setters and then hand it to mtopsdk. The upper-case
 * fields carry the API name, the version and the NEED_ECODE and NEED_SESSION flags. condition,
 * appName and pit are the call's own arguments.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowCnuserAdsShowRequest implements IMTOPDataObject {
    /**
     * Defaults to the ads-show API at version 1.0. The setters can overwrite both, so a caller
     * that changes them ends up describing a different call.
     */
    private String API_NAME = "mtop.milavan.nbnetflow.cnuser.ads.show";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String condition = null;
    private String appName = null;
    private long pit = 0;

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

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getPit() {
        return pit;
    }

    public void setPit(long pit) {
        this.pit = pit;
    }
}
