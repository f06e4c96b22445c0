package com.milavan.commonlibrary.popupui.entity;

import android.view.View;

/** One button (or the bottom link) of the common dialog: its text, colour and click listener. */
public class GuoguoDialogButtonDto {
    public String buttonText;
    /** Text colour as "#RRGGBB"; empty keeps the default. */
    public String textColor;
    public View.OnClickListener clickListener;
}
