/*
 * Serializable result holder with a success flag, an error code and an error message, all set by
 * its single constructor.
 */
package com.milavan.wireless.widget.view.entity;

import java.io.Serializable;

public class OpenDoorRenderEntity implements Serializable {
    public String errorMsg;
    public String errorCode;
    public boolean success;

    /**
     * Arguments come in the order success, code, message, which is not the order the fields are
     * declared in.
     */
    public OpenDoorRenderEntity(boolean success, String errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.success = success;
    }
}
