package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the languages an area offers (answered by MtopMilavanGlobalCngcfLanguageListResponse),
 * for the asking app, the area and the current language. It needs no signed-in session.
 */
public class MtopMilavanGlobalCngcfLanguageListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.language.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * No signed-in session is needed, so languages can be listed before login.
     */
    private boolean NEED_SESSION = false;

    /**
     * The asking app. areaCode picks whose languages are listed, and lang is the current language.
     * Each is null until set.
     */
    private String source = null;
    private String areaCode = null;
    private String lang = null;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
