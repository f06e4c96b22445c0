package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the login SDK's i.v.verify.token call; the fields besides API_NAME, VERSION, NEED_ECODE
 * and NEED_SESSION are its data.
 */
public class MtopCNIVVerifyTokenData implements IMTOPDataObject {
    /**
     * These are instance fields, not constants. setAPI_NAME, setVERSION and setNEED_ECODE change
     * only this request, so new instances keep these defaults.
     */
    public String API_NAME = "mtop.milavan.cboss.cnaccount.i.v.verify.token";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /**
     * NEED_SESSION has no setter in this class. Write the public field directly to change it.
     */
    public boolean NEED_SESSION = false;
    private String sessionId;
    private String accountId;
    private String actionType;
    /**
     * Like the other data fields, callBack stays null until set and is stored unchanged by its
     * setter.
     */
    private String callBack;

    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }
}
