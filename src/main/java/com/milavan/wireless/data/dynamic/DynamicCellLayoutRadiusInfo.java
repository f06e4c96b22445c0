package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

/**
 * Corner radii of a dynamic cell, in dp.
 */
public class DynamicCellLayoutRadiusInfo implements Serializable {
    /**
     * Each field is the radius of the corner it names, in dp; a corner never set stays 0, which is
     * a square corner.
     */
    public float leftTop;
    public float rightTop;
    public float rightBottom;
    public float leftBottom;

    public float getLeftTop() {
        return leftTop;
    }

    public void setLeftTop(float leftTop) {
        this.leftTop = leftTop;
    }

    public float getRightTop() {
        return rightTop;
    }

    public void setRightTop(float rightTop) {
        this.rightTop = rightTop;
    }

    public float getRightBottom() {
        return rightBottom;
    }

    public void setRightBottom(float rightBottom) {
        this.rightBottom = rightBottom;
    }

    public float getLeftBottom() {
        return leftBottom;
    }

    public void setLeftBottom(float leftBottom) {
        this.leftBottom = leftBottom;
    }
}
