/*
 * Parameter bean for the click-reply MTOP call, an IMTOPDataObject whose fields are filled through
 * setters before use. It matches the close-reply bean field for field and default for default,
 * except for the API name. Code that fills one can therefore fill the other the same way.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowReplyCnuserClickReplyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbnetflow.reply.cnuser.click.reply";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * extArgsMapper and utArgs are plain strings, so the caller must build any structure inside
     * them before setting them. Both stay null until set.
     */
    private String extArgsMapper = null;
    private String utArgs = null;
    /**
     * Defaults to 0L when never set. Being primitive, it can never be null.
     */
    private long accountType = 0L;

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

    public String getUtArgs() {
        return utArgs;
    }

    public void setUtArgs(String utArgs) {
        this.utArgs = utArgs;
    }

    public long getAccountType() {
        return accountType;
    }

    public void setAccountType(long accountType) {
        this.accountType = accountType;
    }
}
