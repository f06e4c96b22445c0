/*
 * Sets horizontal insets for items in a staggered grid so that columns share fixed edge and
 * inter-column gaps. Full-span items get the left and right gaps only when
 * enableLeftGapWhenSingleColumn is set. Other items get only a left inset, chosen from their span
 * index.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int columnCount;
    private int columnGap;
    private boolean enableLeftGapWhenSingleColumn;
    private int leftGap;
    private int rightGap;

    public SpaceItemDecoration(int columnGap, int leftGap, int rightGap, int columnCount, boolean enableLeftGapWhenSingleColumn) {
        this.columnGap = columnGap;
        this.leftGap = leftGap;
        this.rightGap = rightGap;
        this.columnCount = columnCount;
        this.enableLeftGapWhenSingleColumn = enableLeftGapWhenSingleColumn;
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views not laid out by a StaggeredGridLayoutManager leave rect untouched.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (staggeredParams.isFullSpan()) {
                if (this.enableLeftGapWhenSingleColumn) {
                    rect.left = this.leftGap;
                    rect.right = this.rightGap;
                    return;
                }
                return;
            }
            int count = this.columnCount;
            // A column count of zero or less leaves rect untouched, which also keeps the divisions
            // below from running.
            if (count > 0) {
                int width = recyclerView.getWidth();
                int spanCount = this.columnCount;
                int spanWidth = width / spanCount;
                // width of an item once all gaps are taken out of the row
                int itemWidth = ((width - ((this.columnGap * (spanCount - 1)) + this.leftGap)) - this.rightGap) / this.columnCount;
                int spanIndex = staggeredParams.getSpanIndex();
                if (spanIndex == 0) {
                    rect.left = this.leftGap;
                } else if (spanIndex == this.columnCount - 1) {
                    // Continuing the example, the last column gets left = 500 - 30 - 460 = 10.
                    rect.left = (spanWidth - this.rightGap) - itemWidth;
                } else {
                    // With width 900, three columns, gap 15 and edge gaps 30, spanWidth is 300 and
                    // itemWidth is 270, so a middle item gets left = 15 - (30 - 30) = 15.
                    rect.left = this.columnGap - ((spanWidth - itemWidth) - this.leftGap);
                }
            }
        }
    }
}
