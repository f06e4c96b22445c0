package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

/**
 * Inner padding of a dynamic cell, in dp.
 */
public class DynamicCellLayoutPaddingInfo implements Serializable {
    /**
     * Values are in dp and are converted to px before use: 8 dp at density 2 is 16 px.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
