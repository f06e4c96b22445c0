/*
 * Request data object for remote mail-number recognition from pictures. Endpoint name, version and
 * the two need flags start with fixed defaults that setters can override, while picture URLs, app
 * name and channel name start null. OcrUtil.recognizeMailNo fills the URL list and app name, then
 * passes this object to the business builder.
 */
package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOcrMailNoRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.milavan.pws.picture.recognition.mailno";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * A JSON array serialised to a string, not a list; recognizeMailNo stores a one-element array
     * holding its picUrl.
     */
    private String picUrlList = null;

    private String appName = null;

    private String channelName = null;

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

    public String getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(String picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
