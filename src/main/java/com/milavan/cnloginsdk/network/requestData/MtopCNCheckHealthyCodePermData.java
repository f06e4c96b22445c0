package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of the login SDK's check.healthy.code.perm call; the fields besides API_NAME, VERSION, NEED_ECODE
 * and NEED_SESSION are its data.
 */
public class MtopCNCheckHealthyCodePermData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cboss.cnaccount.check.healthy.code.perm";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * Both are primitives, so coordinates never set are sent as 0.0, not left out.
     */
    private double longitude;
    private double latitude;

    /**
     * Setters override the api name, version and ecode defaults for one call.
     */
    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
