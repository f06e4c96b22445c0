/*
 * Serializable data for one layer: title, bizCode, subtitle lines, buttons and comment tips.
 */
package com.milavan.wireless.popup.entity;

import java.io.Serializable;
import java.util.List;

public class PriseLayerModel implements Serializable {
    public String title;
    public String bizCode;
    public List<String> subTitle;
    public List<PriseLayerButtonModel> layerButtons;
    public String commentsTips;
}
