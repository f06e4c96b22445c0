/*
 * One node of a rich label: its text or source reference, its type and key, font weight, integer
 * font size, and color.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GlobalPackageRichLabelItemAttribute implements Serializable, IMTOPDataObject {
    public String text;
    public String fontWeight;
    public int fontSize;
    public String color;
    public String type;
    public String src;
    public String key;

}
