package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the login SDK's login call; the fields besides API_NAME, VERSION, NEED_ECODE
 * and NEED_SESSION are its data.
 */
public class MtopCNLoginData implements IMTOPDataObject {
    /**
     * Each object starts from these defaults. The setters below override them for this request
     * only.
     */
    public String API_NAME = "mtop.milavan.cboss.cnaccount.login";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    private String havanaSsoToken;
    private String appKey;
    /**
     * The three data fields start null and are stored unchanged by their setters. Nothing here
     * requires havanaSsoToken or appKey to be set before use.
     */
    private String ext;

    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }

    public String getHavanaSsoToken() {
        return havanaSsoToken;
    }

    public void setHavanaSsoToken(String havanaSsoToken) {
        this.havanaSsoToken = havanaSsoToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
