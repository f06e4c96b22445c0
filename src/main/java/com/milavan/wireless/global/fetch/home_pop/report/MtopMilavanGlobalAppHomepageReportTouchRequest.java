/*
 * Request data object for the homepage report-touch API, version 1.0, with the ecode and session
 * flags true by default. Besides the API name, version and flags, it carries three string
 * parameters: eventCode, code and touchType. Each field has a plain getter and setter.
 */
package com.milavan.wireless.global.fetch.home_pop.report;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalAppHomepageReportTouchRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.app.homepage.report.touch";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Starts as null, like code and touchType below, so any parameter the caller never sets stays
     * null in the request.
     */
    private String eventCode = null;

    private String code = null;

    private String touchType = null;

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

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTouchType() {
        return touchType;
    }

    public void setTouchType(String touchType) {
        this.touchType = touchType;
    }
}
