package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the signed-in user's bind-card page (answered by
 * MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponse with its bindCardUrl).
 */
public class MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.pay.query.aplus.bind.card.info";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Needs a signed-in session. The request has no parameters, so the server finds the user and
     * their bind-card page from the session alone.
     */
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
}
