// Stand-in for the RxModel pipeline's scheduled action (com.taobao.rxm.schedule, shipped shrunk as
// e): a job with a priority that a Scheduler runs, calling a(consumer, context).
package com.taobao.rxm.schedule;

import com.taobao.rxm.consume.Consumer;

public abstract class e implements Runnable {
    private final Consumer consumer;
    private final d context;

    public e(int priority, Consumer consumer, d context, boolean cancelable) {
        this.consumer = consumer;
        this.context = context;
    }

    public abstract void a(Consumer consumer, d context);

    @Override
    public void run() {
        a(consumer, context);
    }
}
