/*
 * Runnable posted by requestRefresh, so the bridge's layout refresh runs later on the bridge's
 * handler.
 */
package com.uc.media;

/**
* 延迟刷新任务
*/
final class DelayedRefreshTask implements Runnable {

    /**
     * 宿主监听器
     */
    final  ContainerListener        self;

    DelayedRefreshTask(ContainerListener el) {
        self = el;
    }

    @Override
    public final void run() {
        self.bridge.refreshLayout();
    }

}
