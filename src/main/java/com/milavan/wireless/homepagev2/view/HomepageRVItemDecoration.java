/*
 * An item decoration for a RecyclerView that works out two pixel margins from dp values when it is
 * created; getItemOffsets reads the item count and the view's position, and the offsets it returns
 * are those set by the superclass, which zeroes them.
 */
package com.milavan.wireless.homepagev2.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.ServiceLocator;

public class HomepageRVItemDecoration extends RecyclerView.ItemDecoration {

    private final int DEFAULT_MARGIN = (int) ServiceLocator.Companion
            .getDevice()
            .dp2px(6);

    private final int FIRST_MARGIN = (int) ServiceLocator.Companion
            .getDevice()
            .dp2px(18);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int totalCount = parent.getLayoutManager().getItemCount();
        int position=parent.getLayoutManager().getPosition(view);

    }

}
