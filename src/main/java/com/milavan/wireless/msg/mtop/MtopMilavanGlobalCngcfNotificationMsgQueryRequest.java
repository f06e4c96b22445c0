package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfNotificationMsgQueryRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.global.cngcf.notification.msg.query";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    private String areaCode = null;

    private String categoryList = null;

    private String pageSize = null;

    private String source = null;

    private String currentPage = null;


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

    public String getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }
}
