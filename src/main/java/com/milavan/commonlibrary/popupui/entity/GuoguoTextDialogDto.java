package com.milavan.commonlibrary.popupui.entity;

/**
 * A text dialog's content: title and body with their colours, size, alignment and padding, and
 * the linked parts of the body (one link, or several with their own colours when
 * useMultiSpannable is set).
 */
public class GuoguoTextDialogDto extends GuoguoDialogBaseDto {
    public String title;
    public String titleColor;
    public String content;
    public String contentColor;
    public int contentSize;
    public int gravity;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
    public String spannableText;
    public String spannableUrl;
    public String spannableTextColor;
    public boolean useMultiSpannable;
    public String[] spannableTexts;
    public String[] spannableUrls;
    public String[] spannableTextColors;
}
