/*
 * Request data object for the homepage pull-pop API, version 1.0, with both the ecode and session
 * flags true by default. It carries no request parameters beyond these four fields, and each field
 * has a plain getter and setter, so a caller can point the request at another API name or version
 * before it is sent.
 */
package com.milavan.wireless.global.fetch.home_pop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalAppHomepagePullPopRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.app.homepage.pull.pop";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
}
