// Stand-in for DinamicX's looping list view (com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView).
package com.taobao.android.dinamicx.view;

import android.content.Context;

public class DXNativeAutoLoopRecyclerView extends DXNativeRecyclerView {
    private boolean avoidIncessantScroll;
    private int needFixScrollConflict;

    public DXNativeAutoLoopRecyclerView(Context context) {
        super(context);
    }

    public void setAvoidIncessantScroll(boolean avoid) {
        avoidIncessantScroll = avoid;
    }

    public void setNeedFixScrollConflict(int mode) {
        needFixScrollConflict = mode;
    }
}
