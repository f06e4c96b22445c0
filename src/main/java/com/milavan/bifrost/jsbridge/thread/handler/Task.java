/*
 * Runnable, cancellable work item that can be given a pool queue.
 */
package com.milavan.bifrost.jsbridge.thread.handler;

import java.util.Queue;

public interface Task extends Result, Runnable {
    void setPool(Queue<Task> pool);
}
