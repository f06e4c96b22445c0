package com.milavan.commonlibrary.popupui.entity;

/**
 * A text dialog's content: title and text with their colours and size, the text's gravity (-1:
 * the layout's own) and padding, and its clickable parts, one link (spannableText/Url/TextColor) or
 * several lined up by index when useMultiSpannable is set.
 */
public class GuoguoTextDialogDto extends GuoguoDialogBaseDto {
    public String title;
    public String titleColor;
    public String content;
    public String contentColor;
    public int contentSize;
    /**
     * Any value other than -1 is applied as the text's gravity.
     */
    public int gravity = -1;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
    public String spannableText;
    public String spannableUrl;
    public String spannableTextColor;
    /**
     * When false, the single spannable fields apply and the three arrays are ignored.
     */
    public boolean useMultiSpannable;
    public String[] spannableTexts;
    public String[] spannableUrls;
    public String[] spannableTextColors;
}
