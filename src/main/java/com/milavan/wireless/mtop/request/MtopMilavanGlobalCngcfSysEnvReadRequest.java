package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the list of pre-release environment tags the developer menu offers.
 */
public class MtopMilavanGlobalCngcfSysEnvReadRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.sys.env.read";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * No signed-in session is needed, so the developer menu can list environment tags before
     * login.
     */
    private boolean NEED_SESSION = false;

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
