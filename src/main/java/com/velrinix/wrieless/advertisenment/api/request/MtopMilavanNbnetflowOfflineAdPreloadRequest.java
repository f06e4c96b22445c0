/*
 * Parameter bean for the offline ad preload MTOP call. It has the same shape as the ads-show bean
 * plus an account value. It implements IMTOPDataObject so mtopsdk can take it as a request object,
 * and every field keeps its default until a caller sets it.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowOfflineAdPreloadRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbnetflow.offline.ad.preload";
    /**
     * This bean starts at version 1.1, while every other request bean in this package starts at
     * 1.0.
     */
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String condition = null;
    private String appName = null;
    private long pit = 0;
    /**
     * A primitive long, so an account that was never set reads as 0 and cannot be told apart from
     * an explicit zero.
     */
    private long account = 0l;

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

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }
}
