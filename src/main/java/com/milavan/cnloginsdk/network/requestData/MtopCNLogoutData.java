package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the login SDK's logout call; the fields besides API_NAME, VERSION, NEED_ECODE
 * and NEED_SESSION are its data.
 */
public class MtopCNLogoutData implements IMTOPDataObject {
    /**
     * Each request object starts from these defaults. A setter changes only the object it is
     * called on.
     */
    public String API_NAME = "mtop.milavan.cboss.cnaccount.logout";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    private String sessionId;
    /**
     * sessionId and appKey start null. Their setters accept any value, null included.
     */
    private String appKey;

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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
