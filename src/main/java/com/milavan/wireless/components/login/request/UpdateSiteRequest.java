package com.milavan.wireless.components.login.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Moves the account to the area the user picked (its type and code). The API name is not named
 * anywhere in the code; this one follows LoginAreaHelper.updateSite.
 */
public class UpdateSiteRequest implements IMTOPDataObject {
    /**
     * Keep these names: mtop reads these fields as the request's settings rather than as data.
     */
    private String API_NAME = "mtop.milavan.loginarea.updatesite";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * No session is required, so the request can go out before sign-in.
     */
    private boolean NEED_SESSION = false;

    public String type;
    public String areaCode;
}
