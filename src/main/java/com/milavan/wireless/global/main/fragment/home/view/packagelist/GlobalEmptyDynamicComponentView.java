/*
 * A placeholder dynamic component that builds no views and ignores the item, so its container
 * shows an empty frame.
 */
package com.milavan.wireless.global.main.fragment.home.view.packagelist;

import android.content.Context;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

public class GlobalEmptyDynamicComponentView extends GlobalDynamicComponentView {
    public GlobalEmptyDynamicComponentView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void setItemInfo(DynamicCellInfo itemInfo) {

    }
}
