package com.milavan.wireless.homepage.view.mvp.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the ads of one ad position ("terminalLineUp" for the pickup queue page) in the user's
 * language, for the given source app.
 */
public class MtopMilavanGlobalCngcfAdRenderRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.ad.render";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * No signed-in session is needed, so the ads can be asked for visitors too.
     */
    private boolean NEED_SESSION = false;

    /**
     * Each parameter is null until set. asPosition names the ad position, for example
     * "terminalLineUp" for the pickup queue page.
     */
    private String asPosition = null;
    private String source = null;
    private String lang = null;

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

    public String getAsPosition() {
        return asPosition;
    }

    public void setAsPosition(String asPosition) {
        this.asPosition = asPosition;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
