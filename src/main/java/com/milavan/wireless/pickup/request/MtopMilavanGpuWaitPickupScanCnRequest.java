/*
 * Describes the wait-pickup scan call as a plain object with a preset name, version 1.0, two flags
 * that are true by default and a single parameter, stationId. Each field has a getter and setter.
 */
package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGpuWaitPickupScanCnRequest implements IMTOPDataObject {

    
    private String API_NAME = "mtop.milavan.gpu.wait.pickup.scan.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }



    /**
     * This is the only parameter the call carries, and it stays null until setStationId runs, so
     * an unset object holds no station.
     */
    private String stationId=null;
    public String getStationId() {
        return this.stationId;
    }
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }


}
