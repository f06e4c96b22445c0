package com.milavan.wireless.components.hybrid.model;

import java.util.ArrayList;

/** A native alert as a page or a screen describes it: style, picture, texts, buttons. */
public class AlertModel {
    public String alertStyle;
    public String alertImage;
    /**
     * In pixels, not dp.
     */
    public int imageWidthPixel;
    public int imageHeightPixel;
    public String alertTitle;
    public String alertContent;
    public String alertAlignment;
    public boolean cancelable;
    public ArrayList<AlertButtonModel> buttons;
    public AlertInputModel input;
}
