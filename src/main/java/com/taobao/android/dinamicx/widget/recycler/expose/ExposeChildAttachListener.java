/*
 * Measures how long each RecyclerView child stays visible, and queues its exposure check. When a
 * child with a valid adapter position is attached, the position is posted to the ExposeHandler. If
 * a stay callback exists, the position is also added to the stay map with value 0.
 * addExposeStayTag, called on scrolling or through ExposeManager, starts timing once the view is
 * visible enough and reports the stay once isInvisible holds. Detaching a child cancels its
 * pending check, reports any running stay and drops its entry. The map is filled only when a stay
 * callback is given, so otherwise the stay methods and exposeCache loop over nothing.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeStayCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeViewVisibleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 实现曝光时长
 */
public class ExposeChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final RecyclerView rv;
    /**
     * Maps an adapter position to the stay start time in ms: 0 means tracked but not timing, and a
     * positive value is the moment timing began.
     */
    private final HashMap<Integer, Long> mCacheViewSet = new HashMap<>();
    private final ExposeHandler mHandler;
    private final IExposeViewVisibleCallback visibleCallback;
    private final IExposeStayCallback stayListener;
    private final long delay;

    public ExposeChildAttachListener(@NonNull RecyclerView rv, @NonNull ExposeHandler handler, IExposeStayCallback stayListener, IExposeViewVisibleCallback visibleCallback, long delay) {
        this.rv = rv;
        this.mHandler = handler;
        this.stayListener = stayListener;
        this.visibleCallback = visibleCallback;
        this.delay = delay;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (view == null || rv == null) {
            return;
        }
        // Negative positions, such as RecyclerView.NO_POSITION, are skipped because the position
        // is the key for both the handler's messages and the stay map.
        int position = rv.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // 添加曝光任务
        mHandler.postExpose(position, view);

        // 记录曝光停留缓存
        addCacheView(position);
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (view == null && rv == null) {
            return;
        }

        int position = rv.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }

        // 清除缓存
        mHandler.cancelExpose(position);

        // Any exception from the stay report is logged, so it does not escape the detach event.
        try {
            // 曝光停留任务
            exposeStayTime(position);
        } catch (Throwable e) {
            ExposeUtil.logError(e.toString());
        }
    }

    /**
     * Removes the entry whether or not a report was made, so a child later attached at this
     * position starts again from 0.
     */
    private void exposeStayTime(int position) {
        if (stayListener == null) {
            return;
        }

        exposeStay(position, rv);
        mCacheViewSet.remove(position);
    }

    /**
     * Example: start 1000 and now 1800 with delay 500 give a stay of 800, which is reported; with
     * now 1300 the stay is 300 and nothing is reported. In both cases the entry is reset to 0
     * first, so an interval is never reported twice. Nothing happens if the layout manager finds
     * no view for the position.
     */
    private void exposeStay(int position, RecyclerView rv) {
        if (rv == null || rv.getLayoutManager() == null) {
            return;
        }

        View v = rv.getLayoutManager().findViewByPosition(position);
        if (v == null) {
            return;
        }

        long endTime = System.currentTimeMillis();
        long startTime = mCacheViewSet.get(position);
        if (startTime > 0 && startTime < endTime) {
            // 计算停留时间
            long stayTime = endTime - startTime;
            // 重置开始时间戳
            mCacheViewSet.put(position, 0L);

            if (stayTime < delay) {
                return;
            }

            // 执行曝光停留回调
            stayListener.exposeStay(position, stayTime);
        }
    }

    /**
     * Only seeds the entry with 0; a positive start is kept, so reattaching does not restart a
     * running stay.
     */
    private void addCacheView(int position) {
        if (stayListener == null) {
            return;
        }

        if (mCacheViewSet.get(position) == null || mCacheViewSet.get(position) <= 0) {
            // 初始化停留开始时间
            mCacheViewSet.put(position, 0L);
        }
    }

    // 强制停留上报
    public void forceExposeStay() {
        // Reports the stay so far for each tracked position whose view passes the configured
        // percent; those entries drop to 0 and stop timing until addExposeStayTag starts them
        // again.
        try {
            if (rv == null || rv.getLayoutManager() == null) {
                return;
            }

            for (Map.Entry<Integer, Long> entry : mCacheViewSet.entrySet()) {
                View v = rv.getLayoutManager().findViewByPosition(entry.getKey());
                if (ExposeUtil.isVisible(v, visibleCallback.visiblePercent())) {
                    // 强制上报
                    exposeStay(entry.getKey(), rv);
                }
            }
        } catch (Throwable e) {
            ExposeUtil.logError(e.toString());
        }
    }

    /**
     * After forceExposeStay, entries reset to 0 start timing again from now if their views are
     * visible enough.
     */
    public void resumeExposeStay() {
        addExposeStayTag();
    }

    public void addExposeStayTag() {
        try {
            if (rv == null || rv.getLayoutManager() == null) {
                return;
            }

            ArrayList<Integer> keys = new ArrayList<>(mCacheViewSet.keySet());
            // 开启曝光停留
            for (int position : keys) {
                View v = rv.getLayoutManager().findViewByPosition(position);
                if (v == null) {
                    continue;
                }

                long time = mCacheViewSet.get(position);
                // A 0 entry starts timing if the view is visible enough. A positive one is ended
                // by isInvisible at a fixed 0.10, not at the configured visible percent.
                if (time == 0) {
                    // 检测曝光率
                    if (ExposeUtil.isVisible(v, visibleCallback.visiblePercent())) {
                        // 记录停留开始时间
                        mCacheViewSet.put(position, System.currentTimeMillis());
                    }
                    continue;
                } else if (time <= 0) {
                    continue;
                }

                // 已开始停留计时，检测是否不再可见
                if (ExposeUtil.isInvisible(v, 0.10f)) {
                    exposeStay(position, rv);
                }
            }
        } catch (Throwable e) {
            ExposeUtil.logError(e.toString());
        }
    }

    /**
     * Only positions that still have a view are re-posted, under their current adapter position;
     * postExpose replaces any pending message, so repeated calls do not pile up.
     */
    public void exposeCache() {
        try {
            if (rv == null || rv.getLayoutManager() == null) {
                return;
            }

            for (int position : mCacheViewSet.keySet()) {
                View v = rv.getLayoutManager().findViewByPosition(position);
                if (v == null) {
                    continue;
                }

                int childAdapterPosition = rv.getChildAdapterPosition(v);
                if (childAdapterPosition < 0) {
                    continue;
                }

                // 重新提交曝光任务
                mHandler.postExpose(childAdapterPosition, v);
            }
        } catch (Throwable e) {
            ExposeUtil.logError(e.toString());
        }
    }

    public void clearCache() {
    }
}
