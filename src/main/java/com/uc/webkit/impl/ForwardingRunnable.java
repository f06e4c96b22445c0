/*
 * When run, hands the wrapped task to the owner's taskQueue through addTask rather than executing
 * it, so the task runs whenever that queue processes it.
 */
package com.uc.webkit.impl;

final class ForwardingRunnable implements Runnable {

    final Runnable task;
    final WebViewChromiumFactoryProvider owner;

    ForwardingRunnable(WebViewChromiumFactoryProvider owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        this.owner.taskQueue.addTask(task);
    }
}
