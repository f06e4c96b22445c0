/*
 * Parameter bean for the expose mreply MTOP call, implementing IMTOPDataObject. It matches the
 * click and close reply beans except that it holds utArgsList where they hold a single utArgs.
 * That one string covers the whole call, and the other fields keep their defaults until set.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbnetflow.reply.cnuser.expose.mreply";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String extArgsMapper = null;
    private long accountType = 0L;
    /**
     * Declared as one String rather than a list, so any list it stands for must already be encoded
     * into text by the caller. It is null until set.
     */
    private String utArgsList = null;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }

    public String getExtArgsMapper() {
        return extArgsMapper;
    }

    public void setExtArgsMapper(String extArgsMapper) {
        this.extArgsMapper = extArgsMapper;
    }

    public long getAccountType() {
        return accountType;
    }

    public void setAccountType(long accountType) {
        this.accountType = accountType;
    }

    public String getUtArgsList() {
        return utArgsList;
    }

    public void setUtArgsList(String utArgsList) {
        this.utArgsList = utArgsList;
    }
}
