/*
 * Serializable pair of a button text and a link.
 */
package com.milavan.wireless.popup.entity;

import java.io.Serializable;

public class PriseLayerButtonModel implements Serializable{

    public String text;
    public String link;
}
