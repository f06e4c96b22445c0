/*
 * Runnable posted when the bucket category changes; it only asks the bridge to refresh its layout.
 */
package com.uc.media;

/**
* 属性变化后, 刷新控制器UI.
*/
final class BucketChangeTask implements Runnable {

    /**
     * 宿主媒体控制器监听器
     */
    final  ContainerListener        self;

    BucketChangeTask(ContainerListener el) {
        self = el;
    }

    @Override
    public final void run() {
        self.bridge.refreshLayout();
    }

}
