// Stand-in for DinamicX's list view (com.taobao.android.dinamicx.view.DXNativeRecyclerView).
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class DXNativeRecyclerView extends RecyclerView {
    public DXNativeRecyclerView(Context context) {
        super(context);
    }
}
