/*
 * A DynamicComponentView whose setup and setItemInfo do nothing, so it stays an empty FrameLayout.
 */
package com.milavan.wireless.homepagev2.view.packagelist;

import android.content.Context;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

public class EmptyDynamicComponentView extends DynamicComponentView {
    public EmptyDynamicComponentView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void setItemInfo(DynamicCellInfo itemInfo) {
    }
}
