/*
 * Carries one area or language option as public fields, including whether it is selected; it is
 * Serializable and an IMTOPDataObject.
 */
package com.milavan.wireless.homepage.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AreaOrLanguageChoseEntity implements Serializable, IMTOPDataObject {
    public boolean isSelected;
    public String contentText;
    public String groupCode;
    public String groupName;
    public String imageUrl;
}
