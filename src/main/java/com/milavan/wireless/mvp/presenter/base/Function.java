package com.milavan.wireless.mvp.presenter.base;

/** A callback that takes values and gives one back, such as a dialog's "done" step (called with none). */
public interface Function<Param, Result> {
    /**
     * Varargs: execute() with no arguments gives an empty params array.
     */
    Result execute(Param... params);
}
