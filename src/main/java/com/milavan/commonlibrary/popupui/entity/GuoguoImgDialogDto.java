package com.milavan.commonlibrary.popupui.entity;

import android.view.View;

/**
 * An image dialog's content: the picture's URL, the title, the body with its line count, and a
 * linked part of the body that opens a URL or calls a listener.
 */
public class GuoguoImgDialogDto extends GuoguoDialogBaseDto {
    public String url;
    public String title;
    public String content;
    public int lines;
    public String spannableText;
    public String spannableUrl;
    public View.OnClickListener mListener;
}
