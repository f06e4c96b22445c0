/*
 * Callable that returns whatever the owner's queryRect yields for the captured index and Rect, so
 * the query can run on the thread that calls it.
 */
package com.uc.webkit.impl;

import android.graphics.Rect;

import java.util.concurrent.Callable;

final class RectCallable implements Callable {
    final ContentsDelegate owner;

    final int index;

    final Rect rect;

    RectCallable(ContentsDelegate owner, int index, Rect rect) {
        this.owner = owner;
        this.index = index;
        this.rect = rect;
    }

    public final Object call() {
        return owner.queryRect(index, rect);
    }
}
