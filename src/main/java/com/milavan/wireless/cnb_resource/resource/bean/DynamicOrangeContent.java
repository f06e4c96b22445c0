package com.milavan.wireless.cnb_resource.resource.bean;

import java.io.Serializable;

/**
 * One page's entry of the dynamic_config Orange group: where its config protocol is and which
 * version it has.
 */
public class DynamicOrangeContent implements Serializable {

    /**
     * The public fields and bean accessors share names, so JSON binding by either route fills the
     * same values.
     */
    public String version;
    public String configUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }
}
