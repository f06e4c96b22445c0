package com.milavan.wireless.cnb_resource.resource.bean;

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;

/**
 * Outcome of downloading one config's resources: success or not, a message, and the ready item.
 */
public class ResourceResult {

    /**
     * All fields are final and set only in the constructor, so a result cannot change after it is
     * built.
     */
    private final boolean success;
    private final String message;
    private final CNResourceConfigItem configItem;

    public ResourceResult(boolean success, String message, CNResourceConfigItem configItem) {
        this.success = success;
        this.message = message;
        this.configItem = configItem;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CNResourceConfigItem getConfigItem() {
        return configItem;
    }
}
