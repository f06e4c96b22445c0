package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//mtop.milavan.global.cngcf.notification.msg.read.update
public class MtopMilavanGlobalCngcfNotificationMsgReadRequest  implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.notification.msg.read.update";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    private String categoryList = null;

    private String source = null;

    private String msgCodeList = null;



    public String getAPI_NAME() {
        return this.API_NAME;
    }


    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }


    public String getVERSION() {
        return this.VERSION;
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


    /**
     * 获取 categoryList
     */
    public String getCategoryList() {
        return categoryList;
    }

    /**
     * 设置 categoryList
     */
    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMsgCodeList() {
        return msgCodeList;
    }

    public void setMsgCodeList(String msgCodeList) {
        this.msgCodeList = msgCodeList;
    }
}
