// Stand-in for vlayout's staggered (waterfall) section helper under its shipped short name
// (com.alibaba.android.vlayout.layout.q): F sets the vertical gap, G the horizontal gap, U the
// number of columns.
package com.alibaba.android.vlayout.layout;

public class q extends j {
    private int vGap;
    private int hGap;
    private int lanes = 1;

    public void F(int vGap) {
        this.vGap = vGap;
    }

    public void G(int hGap) {
        this.hGap = hGap;
    }

    public void U(int lanes) {
        this.lanes = lanes;
    }
}
