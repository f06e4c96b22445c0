/*
 * Holds one DinamicX row: the template item it was created for, the rendered root view, the frame
 * wrapping it and the outer item frame.
 */
package com.milavan.wireless.cubex.mvvm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXTemplateItemHolder extends RecyclerView.ViewHolder {

    /**
     * Null for placeholder rows, which the adapter leaves unbound.
     */
    private DXTemplateItem mTemplateItem;
    public View dxRootView;
    public FrameLayout dxWrapLayout;
    public FrameLayout parentLayout;

    public DXTemplateItemHolder(View itemView, DXTemplateItem templateItem) {
        super(itemView);
        mTemplateItem = templateItem;
    }

    public void setDxRootView(View dxView) {
        dxRootView = dxView;
    }

    public void setDxWrapLayout(FrameLayout dxWrapLayout) {
        this.dxWrapLayout = dxWrapLayout;
    }

    public void setParentLayout(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    public DXTemplateItem getTemplateItem() {
        return mTemplateItem;
    }

}
