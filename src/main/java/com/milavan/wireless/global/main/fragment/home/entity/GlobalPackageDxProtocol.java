/*
 * Identifies a DX template. GlobalHomepageItemRenderInfo.getId puts componentType and version into
 * its key, and templateUrl gives the template's location.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快递列表项DX协议
 */

public class GlobalPackageDxProtocol implements Serializable, IMTOPDataObject {

    public String componentType;
    public String version;
    public String templateUrl;
}
