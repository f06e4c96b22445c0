/*
 * Collects the Looper, the callbacks and the delay for an ExposeHandler, whose constructor reads
 * them back through the getters; each setter returns the builder for chaining.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.os.Looper;

import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeDistinctCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeFilterCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeViewVisibleCallback;

public class ExposeHandlerBuilder {
    /**
     * The handler processes its messages and runs its callbacks on this Looper's thread.
     */
    private final Looper mLooper;

    private IExposeCallback exposeCallback;
    private IExposeViewVisibleCallback visibleCallback;
    private IExposeDistinctCallback distinctCallback;
    private IExposeFilterCallback filterCallback;

    /**
     * Post delay in ms; it stays 0 unless set, and ExposeManager always sets its own value.
     */
    private long delay = 0;

    public ExposeHandlerBuilder(Looper looper) {
        this.mLooper = looper;
    }

    public ExposeHandlerBuilder setExposeCallback(IExposeCallback exposeCallback) {
        this.exposeCallback = exposeCallback;
        return this;
    }

    public ExposeHandlerBuilder setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public ExposeHandlerBuilder setVisibleCallback(IExposeViewVisibleCallback visibleCallback) {
        this.visibleCallback = visibleCallback;
        return this;
    }

    public ExposeHandlerBuilder setDistinctCallback(IExposeDistinctCallback distinctCallback) {
        this.distinctCallback = distinctCallback;
        return this;
    }

    public ExposeHandlerBuilder setFilterCallback(IExposeFilterCallback filterCallback) {
        this.filterCallback = filterCallback;
        return this;
    }

    public ExposeHandler build() {
        return new ExposeHandler(this);
    }

    public IExposeDistinctCallback getDistinctCallback() {
        return distinctCallback;
    }

    public IExposeFilterCallback getFilterCallback() {
        return filterCallback;
    }

    public IExposeViewVisibleCallback getVisibleCallback() {
        return visibleCallback;
    }

    public IExposeCallback getExposeCallback() {
        return exposeCallback;
    }

    public Looper getLooper() {
        return mLooper;
    }

    public long getDelay() {
        return delay;
    }
}
