/*
 * Serializable dialog text: title, content with its colour, confirm and cancel titles, and arrays
 * of spannable texts, URLs and text colours.
 */
package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

public class DialogModuleEntity implements Serializable {

    public String title;
    public String content;
    public String contentColor;
    public String confirmTitle;
    public String cancelTitle;


    public String[] contentSpannableTexts;
    public String[] contentSpannableUrls;
    public String[] contentSpannableTextColors;

}
