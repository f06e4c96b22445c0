/*
 * Sets up exposure tracking for one RecyclerView. attach builds an ExposeHandler on the expose
 * thread's Looper or the main Looper, as DinamicXConfig decides. It then builds an
 * ExposeChildAttachListener and an ExposeScrollerListener that share the handler, and registers
 * both. detach unregisters them, empties the handler's queue and destroys it. The stay methods
 * only forward to the listener, and do nothing unless attached.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.config.DinamicXConfig;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeDistinctCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeFilterCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeStayCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeViewVisibleCallback;

import unnamed.ExposeThreadProvider;

/**
 * RecyclerView 曝光管理
 * 1：停留上报
 * 2：对于RecyclerView可以直接使用。
 */
public class ExposeManager {
    private final RecyclerView recyclerView;
    private final IExposeDistinctCallback distinctCallback;
    private final IExposeCallback exposeCallback;
    private final IExposeFilterCallback filterCallback;
    private final IExposeViewVisibleCallback visibleCallback;
    private final IExposeStayCallback stayCallback;
    private final long delay;

    private ExposeHandler handler;
    private ExposeScrollerListener scrollerListener;
    private ExposeChildAttachListener childAttachListener;
    /**
     * Only stored for callers through the getter and setter; detach clears it.
     */
    private JSONArray exposeData;

    /**
     * Prevents double registration: attach and detach each act only when the flag is in the
     * opposite state.
     */
    private boolean attached;

    ExposeManager(@NonNull RecyclerView recyclerView, @NonNull ExposeManagerBuilder builder) {
        this.recyclerView = recyclerView;
        this.stayCallback = builder.getStayCallback();
        this.filterCallback = builder.getFilterCallback();
        this.exposeCallback = builder.getExposeCallback();
        this.distinctCallback = builder.getDistinctCallback();
        this.visibleCallback = builder.getVisibleCallback();
        this.delay = builder.getDelay();
    }

    public void forceExposeStay() {
        if (!attached) {
            return;
        }
        if (childAttachListener != null) {
            childAttachListener.forceExposeStay();
        }
    }

    public void resumeExposeStay() {
        if (!attached) {
            return;
        }
        if (childAttachListener != null) {
            childAttachListener.resumeExposeStay();
        }
    }

    public void tagExposeStay() {
        if (!attached) {
            return;
        }
        if (childAttachListener != null) {
            childAttachListener.addExposeStayTag();
        }
    }

    public void attach() {
        if (attached) return;

        // 曝光线程异常
        if (ExposeThreadProvider.getExposeThread().hasError()) {
            attached = false;
            return;
        }

        attached = true;

        // 根据配置在子线程或主线程中运行 Handler
        handler = new ExposeHandlerBuilder(DinamicXConfig.isExposeThreadEnabled() ? ExposeThreadProvider.getExposeThread().getLooper() : Looper.getMainLooper())
                .setExposeCallback(exposeCallback)          // 曝光回调
                .setDistinctCallback(distinctCallback)      // 过滤重复数据
                .setDelay(delay)
                .setVisibleCallback(visibleCallback)        // 可见比例
                .setFilterCallback(filterCallback)          // 过滤不需要检测的数据
                .build();

        // The handler must exist first, since both listeners post and cancel through it; the same
        // delay is the post delay and the shortest stay reported.
        childAttachListener = new ExposeChildAttachListener(recyclerView, handler, stayCallback, visibleCallback, delay);
        scrollerListener = new ExposeScrollerListener(handler, childAttachListener);

        recyclerView.addOnScrollListener(scrollerListener);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    public void detach() {
        if (!attached) return;
        attached = false;

        if (childAttachListener != null) {
            childAttachListener.clearCache();
            recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        if (scrollerListener != null) {
            recyclerView.removeOnScrollListener(scrollerListener);
        }

        if (exposeData != null) {
            exposeData = null;
        }

        // Listeners are removed first, so nothing is posted after removeCallbacksAndMessages(null)
        // drops every pending check.
        handler.removeCallbacksAndMessages(null);
        handler.destroy();
        handler = null;
    }

    public void resetExposeHandler() {
        if (handler != null) {
            handler.reset();
        }
    }

    /**
     * childAttachListener is created together with handler in attach, so it is set whenever
     * handler is.
     */
    public void exposeCache() {
        if (handler != null) {
            handler.exposeCache();
            childAttachListener.exposeCache();
        }
    }

    public JSONArray getExposeData() {
        return exposeData;
    }

    public void setExposeData(JSONArray exposeData) {
        this.exposeData = exposeData;
    }
}
