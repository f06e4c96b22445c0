/*
 * Request parameters for a layout-protocol call. Four fields choose the API name, the version and
 * whether an ecode or a session is needed; by default the version is "1.0", no ecode is needed and
 * a session is required. Four string fields carry the call's inputs. Every pair is a plain getter
 * and setter with no checks, so any value, null included, can be set.
 */
package com.milavan.wireless.cubex.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAlibabaCybertGetLayoutProtocolsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.cubex.getLayoutProtocols";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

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

    /**
     * The four inputs start as null and stay so until a caller sets them; isGray is held as a
     * String, not a boolean.
     */
    private String aliETag = null;
    private String param = null;
    private String sceneName = null;
    private String isGray = null;

    public String getAliETag() {
        return aliETag;
    }

    public void setAliETag(String aliETag) {
        this.aliETag = aliETag;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getIsGray() {
        return isGray;
    }

    public void setIsGray(String isGray) {
        this.isGray = isGray;
    }
}
