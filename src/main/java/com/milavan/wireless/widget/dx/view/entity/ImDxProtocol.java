/*
 * Serializable MTOP data holder for a template's component type, version string and download URL.
 */
package com.milavan.wireless.widget.dx.view.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImDxProtocol implements Serializable, IMTOPDataObject {
    public String version;
    public String templateUrl;
    public String componentType;

    public ImDxProtocol() {
    }
    /**
     * The arguments come in the order componentType, version, templateUrl, which is not the order
     * the fields are declared in.
     */
    public ImDxProtocol(String componentType, String version, String templateUrl) {
        this.version = version;
        this.templateUrl = templateUrl;
        this.componentType = componentType;
    }

}
