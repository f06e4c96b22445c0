/*
 * Holds the parameters of one mtop request as a plain data object. The API name, version and the
 * ecode and session flags start with fixed defaults, and the task key starts null. Each field has
 * its own getter and setter, so a caller can change any default on a single request object.
 * Implementing IMTOPDataObject lets the object be passed wherever that SDK type is expected.
 */
package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Describe:TODO 上报
 */

public class ReportTodoExposeRequest implements IMTOPDataObject {

    /**
     * These defaults are instance fields, not static constants, so the setters change them only on
     * this request object.
     */
    private String API_NAME = "mtop.milavan.guoguo.user.todo.task.expose.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;


    /**
     * Stays null until setTaskKey is called.
     */
    private String taskKey = null;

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

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }
}
