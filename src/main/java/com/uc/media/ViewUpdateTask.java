package com.uc.media;

/**
* 刷新控制器视图
*/
final class ViewUpdateTask implements Runnable {

    /**
     * 宿主MediaControllerBridge
     */
    final MediaControllerBridge bridge;

    /**
     * Instantiates a new View update task.
     *
     * @param _bridge 宿主媒体控制器
     */
    ViewUpdateTask(MediaControllerBridge _bridge) {
        bridge = _bridge;
    }

    /**
     * Runs updateViews on the bridge handler.
     */
    @Override
    public final void run() {
        bridge.updateViews();
    }

}
