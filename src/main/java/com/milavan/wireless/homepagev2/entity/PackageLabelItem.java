package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data object for a package label
 */
public class PackageLabelItem implements Serializable, IMTOPDataObject {
        /*
         * Background color of label
         */
    public String backgroundColor;

        /*
         * The content in main text view of label
         */

    public String text;

        /*
         * Text color of text
         */
    public String color;

        /*
         * Text size of main text view of label
         */
    public String size;

    /*
     * Highlighted text in text
     */
    public String highlightText;

    /*
     * Text color of highlighted text
     */
    public String highlightTextColor;

        /*
         * Start icon of label
         */
    public String startIcon;

    /*
     * 是否需要加粗字体,默认不加粗
     */
    public String needBold = null;
}
