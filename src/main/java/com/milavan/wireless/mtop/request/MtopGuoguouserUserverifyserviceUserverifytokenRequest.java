package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the verify token (answered by MtopGuoguouserUserverifyserviceUserverifytokenResponse): the token that opens the two-factor verification.
 */
public class MtopGuoguouserUserverifyserviceUserverifytokenRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.guoguouser.userverifyservice.userverifytoken";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Needs a signed-in session, because the token opens verification for the current user.
     */
    private boolean NEED_SESSION = true;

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
}
