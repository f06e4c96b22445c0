/*
 * Describes the identity meta call as a data object with the same fields as the identity code
 * request plus a codeType input. GuoguoIdentityOfflineApi sets appName, positionName and codeType
 * before creating the business call.
 */
package com.milavan.wireless.identity_code.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalAppPickupIdentityMetaGetRequest implements IMTOPDataObject {

    /**
     * 	API name
     */
    private String API_NAME = "mtop.milavan.global.app.pickup.identity.meta.get";

    /**
     * 	API version
     */
    private String VERSION = "1.0";

    /**
     * 是否需要ecode
     */
    private boolean NEED_ECODE = true;

    /**
     * 是否需要登录
     */
    private boolean NEED_SESSION = true;

    /**
     * 接口入参数据
     */
    private String positionName = null;

    /**
     * Filled from the codeType argument of requestOfflineIdentity unchanged, so it is null when
     * the caller passes null.
     */
    private String codeType = null;

    /**
     * Stays null until set, just like positionName.
     */
    private String appName = null;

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

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
