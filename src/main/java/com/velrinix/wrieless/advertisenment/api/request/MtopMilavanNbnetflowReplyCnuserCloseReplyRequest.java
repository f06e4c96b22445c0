/*
 * Parameter bean for the close-reply MTOP call, implementing IMTOPDataObject so it can be handed
 * to mtopsdk as a request object. Apart from its default API name, it has the same fields and
 * defaults as the click-reply bean: API name, version, the NEED_ECODE and NEED_SESSION flags, two
 * string arguments and an account type.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowReplyCnuserCloseReplyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbnetflow.reply.cnuser.close.reply";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * A session is needed by default. Calling setNEED_SESSION(false) turns that off only for this
     * instance, because the field belongs to each object.
     */
    private boolean NEED_SESSION = true;
    private String extArgsMapper = null;
    private String utArgs = null;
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
