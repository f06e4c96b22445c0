/*
 * Holds the RecyclerView, the required exposure callback and the optional stay, distinct, filter,
 * visible-percent and delay settings, which ExposeManager copies through the getters.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.support.v7.widget.RecyclerView;

import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeDistinctCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeFilterCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeStayCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeViewVisibleCallback;

public class ExposeManagerBuilder {
    private final RecyclerView rv;
    private final IExposeCallback exposeCallback;

    private IExposeStayCallback stayCallback;
    private IExposeDistinctCallback distinctCallback;
    private IExposeFilterCallback filterCallback;
    private IExposeViewVisibleCallback visibleCallback;
    /**
     * 500 ms by default, used both to delay each exposure check and as the shortest stay reported:
     * a view seen for 400 ms gives no stay report.
     */
    private long delay = 500;

    public ExposeManagerBuilder(RecyclerView rv, IExposeCallback callback) {
        this.rv = rv;
        this.exposeCallback = callback;
    }

    /**
     * The new manager is not attached; nothing is registered on the RecyclerView until attach is
     * called.
     */
    public ExposeManager build() {
        return new ExposeManager(rv, this);
    }

    public ExposeManagerBuilder setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public ExposeManagerBuilder setDistinctCallback(IExposeDistinctCallback distinctCallback) {
        this.distinctCallback = distinctCallback;
        return this;
    }

    public ExposeManagerBuilder setFilterCallback(IExposeFilterCallback filterCallback) {
        this.filterCallback = filterCallback;
        return this;
    }

    /**
     * This is the only place the visible callback is set, so calling it gives the handler and the
     * stay checks their percent, fixed to the value passed here.
     */
    public ExposeManagerBuilder setVisiblePercent(float percent) {
        this.visibleCallback = new IExposeViewVisibleCallback() {
            @Override
            public float visiblePercent() {
                return percent;
            }
        };
        return this;
    }

    public ExposeManagerBuilder setStayCallback(IExposeStayCallback stayCallback) {
        this.stayCallback = stayCallback;
        return this;
    }

    public IExposeDistinctCallback getDistinctCallback() {
        return distinctCallback;
    }

    public IExposeStayCallback getStayCallback() {
        return stayCallback;
    }

    public IExposeFilterCallback getFilterCallback() {
        return filterCallback;
    }

    public IExposeCallback getExposeCallback() {
        return exposeCallback;
    }

    public IExposeViewVisibleCallback getVisibleCallback() {
        return visibleCallback;
    }

    public long getDelay() {
        return delay;
    }
}
