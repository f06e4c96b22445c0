/*
 * Serializable button entry for JsPackageAlertData's buttonList: a title and an action string.
 */
package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageAlertButtonData implements Serializable, IMTOPDataObject {
    public String title;
    public String action;
}
