package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

/**
 * The template that renders a dynamic cell: component type, template version and URL.
 */
public class DynamicCellRenderProtocol implements Serializable {
    /**
     * All three are kept as plain strings; nothing here checks the version's form or that the URL
     * is well formed.
     */
    public String componentType;
    public String version;
    public String templateUrl;

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }
}
