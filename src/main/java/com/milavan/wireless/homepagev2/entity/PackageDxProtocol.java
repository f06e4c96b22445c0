/*
 * DX template reference with a template URL, a component type and a version;
 * HomepageItemRenderInfo.getId reads the last two.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageDxProtocol implements Serializable, IMTOPDataObject {
    public String templateUrl;
    public String componentType;
    public String version;
}
