/*
 * Describes the identity code call as a data object: the API name, the version, the ecode and
 * session flags, and the positionName and appName inputs. IdentityCodeRequest sets both inputs
 * before creating the business call, and all accessors just read or replace fields.
 */
package com.milavan.wireless.identity_code.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalAppPickupIdentityCodeGetRequest implements IMTOPDataObject {

    /**
     * The name, version and both flags start with fixed values, and the setters can replace them
     * on a single instance.
     */
    private String API_NAME = "mtop.milavan.global.app.pickup.identity.code.get";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Stays null until a caller sets it.
     */
    private String positionName = null;

    private String appName = null;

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

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
