/*
 * Measures how tall the loaded content is once no more data is coming, and reports that height to
 * the container and to an optional completion callback. The height is the sum of the visible
 * children of the top and bottom layouts plus the RecyclerView's full scroll range. A new value is
 * reported only when it is larger than the last one. Reports go through one shared main-thread
 * Handler with a 100 ms delay, so a burst of setEmpty calls ends in a single report. Measuring
 * stops for good once the user has pressed on the root view.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.milavan.log.Logger;
import com.milavan.wireless.cubex.callback.OnDataSetCompleteCallBack;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class DefaultCubeXJSFragment extends CubeXJSFragment {

    public static final String TAG = "DefaultCubeXJSFragment";
    private OnDataSetCompleteCallBack mOnDataSetCompleteCallBack;
    /**
     * Kept as one instance per fragment so that removeCallbacks can cancel the report that is
     * still waiting.
     */
    private final Runnable mRunnable = new ContentHeightNotifier();
    /**
     * Static, so every instance posts to the same main-looper Handler; removeCallbacks still only
     * drops this fragment's own runnable.
     */
    private static final Handler NOTIFY_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Largest height reported so far. It starts at 0, so the first positive measurement always
     * triggers a report.
     */
    private int contentHeight = 0;
    /**
     * Set on the first ACTION_DOWN and not reset in this class; from then on setEmpty skips
     * measuring, so the container keeps the height it already has.
     */
    private boolean userHasTouch;

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        return super.customLayout(inflater, container);
    }

    @Override
    public int customRvResId() {
        return super.customRvResId();
    }

    @Override
    public int customLoadingResId() {
        return super.customLoadingResId();
    }

    @Override
    public BasePresenter getPresenter() {
        return super.getPresenter();
    }

    @Keep
    @Override
    public String getSceneName() {
        return mSceneName;
    }

    @Override
    public FragmentManager getCurrentFragmentManager() {
        // A nested fragment uses its parent's child manager; a top-level one uses the activity's
        // support manager.
        return getParentFragment() != null ? getParentFragment().getChildFragmentManager() : getActivity().getSupportFragmentManager();
    }

    /**
     * The callback receives the reported height from ContentHeightNotifier and is cleared again in
     * onDestroyView.
     */
    public void setDataSetCompleteCallback(OnDataSetCompleteCallBack onDataSetCompleteCallBack) {
        mOnDataSetCompleteCallBack = onDataSetCompleteCallBack;
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRootView != null) {
            // Returning false leaves the event unconsumed, so the root view's normal touch
            // handling still runs.
            mRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        userHasTouch = true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void setEmpty(boolean hasMore, JSONArray contractList) {
        super.setEmpty(hasMore, contractList);
        if (!hasMore && mRootView != null && !userHasTouch) {
            //内容区域高度测量:1.首先获取所有卡片的高度，因为RecyclerView的measureHeight永远都不会小于设定的peekHeight，所以从RecyclerView内部计算
            //卡片高度来计算，
            int measuredHeight = 0;
            measuredHeight += getAndAddHeight(mTopLayout, 0);
            measuredHeight += getAndAddHeight(mBottomLayout, 0);
            if (mRecyclerView != null) {
                int scrollRange = mRecyclerView.computeVerticalScrollRange();
                Logger.i(TAG, "scrollRange:" + scrollRange);
                measuredHeight += scrollRange;
            }
            Logger.i(TAG, "current measure height :" + measuredHeight);
            //如果高度未变化或者小于设置高度则不做设置，这里无需在意最大高度，尽可能大
            if (contentHeight != measuredHeight && measuredHeight > contentHeight) {
                contentHeight = measuredHeight;
                // Any report still waiting is dropped first, so several calls within 100 ms
                // produce a single report.
                NOTIFY_HANDLER.removeCallbacks(mRunnable);
                NOTIFY_HANDLER.postDelayed(mRunnable, 100);
            }
        }
    }

    /**
     * Adds the measured heights of the direct children to the starting value. GONE children are
     * skipped, but INVISIBLE ones are counted; a child that has not been measured yet adds 0.
     */
    private int getAndAddHeight(ViewGroup group, int height) {
        if (group != null) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child != null && child.getVisibility() != View.GONE) {
                    height += child.getMeasuredHeight();
                }
            }
        }
        return height;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once cleared, a report that runs after the view is destroyed still calls
        // onContainerHeightChanged but no longer reaches the callback.
        if (mOnDataSetCompleteCallBack != null) {
            mOnDataSetCompleteCallBack = null;
        }
    }

    @Override
    public JSONArray processData(JSONArray contractList) {
        // The list is returned unchanged.
        return contractList;
    }

    /**
     * Reads contentHeight when it runs rather than when it was posted, so it reports the latest
     * value stored by setEmpty.
     */
    private class ContentHeightNotifier implements Runnable {

        @Override
        public void run() {
            Logger.i(TAG, "enter notify current height:" + contentHeight);
            onContainerHeightChanged(contentHeight);
            if (mOnDataSetCompleteCallBack != null) {
                mOnDataSetCompleteCallBack.onComplete(contentHeight);
            }
        }
    }
}
