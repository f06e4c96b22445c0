/*
 * Item decoration whose two margins (6dp and 18dp) are converted to pixels through the device
 * service when it is created. getItemOffsets takes its result from the base class, which sets all
 * four offsets to zero.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.ServiceLocator;

public class GlobalHomepageRVItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted once per decoration instance, so later display density changes are not picked up.
     */
    private final int DEFAULT_MARGIN = ServiceLocator.instance.getDevice().dp2px(6);
    private final int FIRST_MARGIN = ServiceLocator.instance.getDevice().dp2px(18);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getLayoutManager().getItemCount();
        parent.getLayoutManager().getPosition(view);
    }
}
