/*
 * Serializable package entry for JsPackageAlertData: a title, an image URL, selected and
 * selectable flags, and a free-form map of business parameters.
 */
package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageAlertItemData implements Serializable, IMTOPDataObject {

    public String title;
    public boolean isSelect;
    public boolean selectable;
    public String imageUrl;
    public Map<String, Object> bizParam;

}
