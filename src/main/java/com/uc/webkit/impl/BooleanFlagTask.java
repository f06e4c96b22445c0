/*
 * Holds a flag so zoomOut can be invoked later through Callable; call hands back zoomOut's result
 * unchanged.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class BooleanFlagTask implements Callable<Object> {
    final ContentsDelegate target;
    final boolean flag;

    BooleanFlagTask(ContentsDelegate d, boolean z) {
        target = d;
        flag = z;
    }

    @Override
    public final Object call() {
        return this.target.zoomOut(this.flag);
    }
}
