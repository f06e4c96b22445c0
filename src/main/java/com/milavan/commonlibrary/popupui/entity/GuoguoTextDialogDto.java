package com.milavan.commonlibrary.popupui.entity;

/**
 * What a text dialog shows (TextDialogBuilder fills it, GGTextDialogContentView draws it): a title,
 * the content with its clickable parts (one, or several when useMultiSpannable), colours, size,
 * gravity and paddings.
 */
public class GuoguoTextDialogDto extends GuoguoDialogBaseDto {
    public String title;
    public String titleColor;
    public String content;
    public String contentColor;
    public int contentSize;
    public int gravity;
    public String spannableText;
    public String spannableUrl;
    public String spannableTextColor;
    public boolean useMultiSpannable;
    public String[] spannableTexts;
    public String[] spannableUrls;
    public String[] spannableTextColors;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
}
