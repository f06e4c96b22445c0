// Stand-in for vlayout's layout helper (com.alibaba.android.vlayout.LayoutHelper): one section of a
// virtual layout and the number of items it holds. vlayout's section layout is not rebuilt: the
// VirtualLayoutManager stand-in lays every item out in one vertical list.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private int itemCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }
}
