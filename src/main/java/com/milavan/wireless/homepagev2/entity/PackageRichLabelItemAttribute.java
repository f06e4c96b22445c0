/*
 * One fragment of a rich label with a key, colour, text, integer font size, source, font weight
 * and a type string.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageRichLabelItemAttribute implements Serializable, IMTOPDataObject {
    public String key;
    public String color;
    public String text;
    public int fontSize; // 按照字号大小来显示
    public String src;
    public String fontWeight;
    public String type;
}
