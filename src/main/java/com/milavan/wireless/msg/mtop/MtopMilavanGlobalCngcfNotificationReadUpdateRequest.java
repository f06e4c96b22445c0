package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfNotificationReadUpdateRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.notification.tab.read.update";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    private String areaCode = null;

    private String categoryList = null;

    private long readTime = 0;

    private String source = null;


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


    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    /**
     * 获取 readTime
     */
    public long getReadTime() {
        return readTime;
    }

    /**
     * 设置 readTime
     */
    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
