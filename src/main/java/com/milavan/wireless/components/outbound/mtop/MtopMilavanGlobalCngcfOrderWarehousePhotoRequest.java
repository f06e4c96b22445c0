/*
 * Request parameters for the warehouse photo call. The API name, the version and the two need
 * flags are preset, while areaCode, appName, logisticsCode and containerSource start null until
 * their setters are called. Every field is private and exposed through a getter and setter pair.
 */
package com.milavan.wireless.components.outbound.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfOrderWarehousePhotoRequest implements IMTOPDataObject {
    /**
     * API_NAME and VERSION are plain instance fields, not static constants, so each request
     * carries its own copy and setAPI_NAME or setVERSION changes only that instance.
     */
    private String API_NAME = "mtop.milavan.global.cngcf.order.warehouse.photo";

    private String VERSION = "1.0";

    /**
     * NEED_ECODE and NEED_SESSION both start true; setting either to false affects only this
     * instance.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String areaCode = null;
    private String appName = null;
    private String logisticsCode = null;
    private String containerSource = null;

    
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
            return this.NEED_ECODE;
        }
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }
    
    
    public boolean isNEED_SESSION() {
            return this.NEED_SESSION;
        }
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
    
    
    public String getAreaCode() {
        return this.areaCode;
    }

    

    public void setAreaCode( String areaCode) {
        this.areaCode = areaCode;
    }
    
    
    public String getAppName() {
        return this.appName;
    }

    

    public void setAppName( String appName) {
        this.appName = appName;
    }
    
    
    public String getLogisticsCode() {
        return this.logisticsCode;
    }

    

    public void setLogisticsCode( String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }
    
    
    public String getContainerSource() {
        return this.containerSource;
    }

    

    public void setContainerSource( String containerSource) {
        this.containerSource = containerSource;
    }
        
}
