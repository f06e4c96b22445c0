/*
 * Parameter bean for the device serve-record mreply MTOP call, implementing IMTOPDataObject. It
 * has a single argument, serveRecordArgs, beside the API name, version and flags.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbnetflow.swan.device.serve.record.mreply";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Unlike every other request bean in this package, NEED_SESSION defaults to false here.
     */
    private boolean NEED_SESSION = false;
    /**
     * Null until setServeRecordArgs is called. The bean does no check on it before it is read.
     */
    private String serveRecordArgs = null;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }

    public String getServeRecordArgs() {
        return serveRecordArgs;
    }

    public void setServeRecordArgs(String serveRecordArgs) {
        this.serveRecordArgs = serveRecordArgs;
    }
}
