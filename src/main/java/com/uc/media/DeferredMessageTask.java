package com.uc.media;

/**
* 推迟发送消息
*/
final class DeferredMessageTask implements Runnable {

    /**
     * The Bridge.
     */
    final  MediaControllerBridge    bridge;

    /**
     * The Message.
     */
    final  String                   message;

    /**
     * The first argument.
     */
    final  long                     firstArg;

    /**
     * The second argument.
     */
    final  long                     secondArg;

    /**
     * The Extra.
     */
    final  Object                   extra;

    /**
     * Instantiates a new Deferred message task.
     *
     * @param _bridge the  bridge
     * @param _message the message
     * @param _firstArg the first argument
     * @param _secondArg the second argument
     * @param _extra the extra
     */
    DeferredMessageTask(MediaControllerBridge _bridge, String _message, long _firstArg, long _secondArg, Object _extra) {
        bridge = _bridge;
        message = _message;
        firstArg = _firstArg;
        secondArg = _secondArg;
        extra = _extra;
    }

    @Override
    public final void run() {
        bridge.handleMessage(message, firstArg, secondArg, extra);
    }

}
