package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

/**
 * Background of a dynamic cell: a colour such as "#RRGGBB" or "0xRRGGBB".
 */
public class DynamicCellBackgroundInfo implements Serializable {
    /**
     * Color.parseColor accepts only the "#" form, so "0x" text must be converted first.
     */
    public String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
