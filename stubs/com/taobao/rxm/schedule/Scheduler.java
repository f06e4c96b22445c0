// Stand-in for the RxModel pipeline's scheduler (com.taobao.rxm.schedule.Scheduler).
package com.taobao.rxm.schedule;

public interface Scheduler {
    void schedule(e action);
}
