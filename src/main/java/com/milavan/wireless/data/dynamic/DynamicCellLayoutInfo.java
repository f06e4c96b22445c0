/*
 * Carries the layout settings of a dynamic cell: gravity, padding, corner radius, margin,
 * background, width and height, held in private fields behind plain getters and setters. The nine
 * constants are position names laid out as left, center and right by top, center and bottom.
 * Nothing in the class reads or checks these values; it only stores them.
 */
package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

public class DynamicCellLayoutInfo implements Serializable {
    public static final String LEFT_TOP = "leftTop";
    public static final String CENTER_TOP = "centerTop";
    public static final String RIGHT_TOP = "rightTop";
    public static final String RIGHT_CENTER = "rightCenter";
    public static final String RIGHT_BOTTOM = "rightBottom";
    public static final String CENTER_BOTTOM = "centerBottom";
    public static final String LEFT_BOTTOM = "leftBottom";
    public static final String LEFT_CENTER = "leftCenter";
    public static final String CENTER = "center";


    /**
     * Kept as a free string, so nothing here ties it to the position constants above; any value,
     * or null, is accepted.
     */
    private String gravity;
    private DynamicCellLayoutPaddingInfo padding;
    private DynamicCellLayoutRadiusInfo cornerRadius;
    private DynamicCellLayoutMarginInfo margin;
    private DynamicCellBackgroundInfo background;

    /**
     * Width and height stay 0 when they are never set, and the setters take any float, negatives
     * included.
     */
    private float width = 0;
    private float height = 0;

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public DynamicCellLayoutPaddingInfo getPadding() {
        return padding;
    }

    public void setPadding(DynamicCellLayoutPaddingInfo padding) {
        this.padding = padding;
    }

    public DynamicCellLayoutRadiusInfo getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(DynamicCellLayoutRadiusInfo cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public DynamicCellBackgroundInfo getBackground() {
        return background;
    }

    public void setBackground(DynamicCellBackgroundInfo background) {
        this.background = background;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public DynamicCellLayoutMarginInfo getMargin() {
        return margin;
    }

    public void setMargin(DynamicCellLayoutMarginInfo margin) {
        this.margin = margin;
    }
}
