package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request that reports which channel the app was installed from, with the device id, once after
 * the first login.
 */
public class MtopMilavanGlobalCngcfAcquisitionSaveRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.acquisition.save";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Needs a signed-in session, so the report can only go out after login.
     */
    private boolean NEED_SESSION = true;

    /**
     * Channel, channel id and device id are each null until set.
     */
    private String acquisitionChannel = null;
    private String acquisitionChannelUniqueId = null;
    private String deviceId = null;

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

    public String getAcquisitionChannel() {
        return acquisitionChannel;
    }

    public void setAcquisitionChannel(String acquisitionChannel) {
        this.acquisitionChannel = acquisitionChannel;
    }

    public String getAcquisitionChannelUniqueId() {
        return acquisitionChannelUniqueId;
    }

    public void setAcquisitionChannelUniqueId(String acquisitionChannelUniqueId) {
        this.acquisitionChannelUniqueId = acquisitionChannelUniqueId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
