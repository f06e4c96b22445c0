/*
 * Plain label for a package card slot: text, size and colors as strings, an optional start icon
 * and a highlighted part with its own color. needBold is also a String and starts null.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GlobalPackageLabelItem implements Serializable, IMTOPDataObject {

    public String text;
    public String size;
    public String color;
    public String backgroundColor;
    public String startIcon;
    public String needBold = null;
    public String highlightText;
    public String highlightTextColor;
}
