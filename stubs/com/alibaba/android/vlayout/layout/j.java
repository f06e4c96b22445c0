// Stand-in for vlayout's section helper with margins and padding, under its shipped short name
// (com.alibaba.android.vlayout.layout.j): c(...) sets the margins, setPadding the padding, both
// left, top, right, bottom.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.b;

public abstract class j extends b {
    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;

    public void c(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }
}
