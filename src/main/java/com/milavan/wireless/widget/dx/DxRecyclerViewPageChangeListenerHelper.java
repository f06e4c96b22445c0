/*
 * A RecyclerView scroll listener that turns scroll events into page-change callbacks using a
 * SnapHelper. onScrolled forwards every delta. onScrollStateChanged forwards each state change
 * and, once scrolling is idle, reports the snapped position if it differs from the last one
 * reported. snapHelper must be set through the two-argument constructor or init before the first
 * state change, because onScrollStateChanged uses it without a null check.
 */
package com.milavan.wireless.widget.dx;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public class DxRecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    private SnapHelper snapHelper;
    /**
     * Starts at NO_POSITION (-1), so the first idle state always reports a page, including
     * position 0.
     */
    private int oldPosition = RecyclerView.NO_POSITION;
    private OnPageChangeListener onPageChangeListener;

    public DxRecyclerViewPageChangeListenerHelper() {

    }

    public DxRecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    public void init(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = snapHelper.findSnapView(layoutManager);
        // With no snap view, as with an empty list, the position falls back to 0.
        int position = 0;
        if (snapView != null) {
            position = layoutManager.getPosition(snapView);
        }

        // oldPosition advances only while a listener is set. For example, when scrolling idles on
        // page 2 with oldPosition 1, onPageSelected(2) fires once, and a later idle on page 2
        // fires nothing.
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            // 当滚动状态为停止的时候
            if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != position) {
                oldPosition = position;
                onPageChangeListener.onPageSelected(recyclerView, position);
            }
        }
    }


    /**
     * 监听滚动与"当前页面"的变化
     */
    public interface OnPageChangeListener {
        /**
         * 在RecyclerView滑动的过程中不断回调
         *
         * @param recyclerView
         * @param dx
         * @param dy
         */
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        /**
         * 在RecyclerView滑动状态变化时回调该方法
         *
         * @param newState
         */
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        /**
         * position 当前选中的位置
         *
         * @param position
         */
        void onPageSelected(RecyclerView recyclerView, int position);
    }


}
