package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the login SDK's request.aplipay.auth.url call; the fields besides API_NAME, VERSION, NEED_ECODE
 * and NEED_SESSION are its data.
 */
public class MtopCNRequestAplipayAuthUrlData implements IMTOPDataObject {
    /**
     * Per-instance defaults. The setters override them for this object only.
     */
    public String API_NAME = "mtop.milavan.cboss.cnaccount.request.aplipay.auth.url";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * The only data field is a plain string. It is null until set and stored unchanged.
     */
    private String authUrlRequest;

    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }

    public String getAuthUrlRequest() {
        return authUrlRequest;
    }

    public void setAuthUrlRequest(String authUrlRequest) {
        this.authUrlRequest = authUrlRequest;
    }
}
