/*
 * On each scroll event, resends the handler's cached unexposed checks, and runs the attach
 * listener's stay check at most once per 500 ms.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * 防止频繁调用检测
 */
public class ExposeScrollerListener extends RecyclerView.OnScrollListener {
    private final ExposeHandler mHandler;
    private final ExposeChildAttachListener mAttachStatusListener;
    private long startScrollTime = 0L;

    ExposeScrollerListener(ExposeHandler handler,
                           ExposeChildAttachListener mAttachStatusListener) {
        this.mHandler = handler;
        this.mAttachStatusListener = mAttachStatusListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        mHandler.exposeCache();

        long currentTimeMillis = System.currentTimeMillis();
        // 过滤频繁执行的停留检测
        if (currentTimeMillis - startScrollTime > 500) {
            if (mAttachStatusListener != null) {
                mAttachStatusListener.addExposeStayTag();
                startScrollTime = currentTimeMillis;
            }
        }
    }
}
