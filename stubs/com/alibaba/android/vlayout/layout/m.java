// Stand-in for vlayout's linear section helper under its shipped short name
// (com.alibaba.android.vlayout.layout.m): F(...) sets the gap between items.
package com.alibaba.android.vlayout.layout;

public class m extends j {
    private int dividerHeight;

    public m(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void F(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }
}
