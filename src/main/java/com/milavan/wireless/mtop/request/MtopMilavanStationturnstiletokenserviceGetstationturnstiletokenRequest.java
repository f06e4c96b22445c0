package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the station turnstile's OSS token (answered by MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenResponse).
 * The tree names no API for it: the name is derived from StationTurnstileTokenServiceAPI's
 * getStationTurnstileToken.
 */
public class MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenRequest implements IMTOPDataObject {
    /**
     * This name has to match the server's API exactly; the setters allow replacing it without a
     * new class.
     */
    private String API_NAME = "mtop.milavan.stationturnstiletokenservice.getstationturnstiletoken";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Needs a signed-in session.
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
