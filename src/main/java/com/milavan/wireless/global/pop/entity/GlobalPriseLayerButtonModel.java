/*
 * Serializable text and jump link for one popup button.
 */
package com.milavan.wireless.global.pop.entity;

import java.io.Serializable;

public class GlobalPriseLayerButtonModel implements Serializable {
    //Button上的文案
    public String text;
    //点击按钮之后的跳转链接
    public String link;
}
