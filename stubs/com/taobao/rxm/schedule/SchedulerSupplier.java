// Stand-in for the RxModel pipeline's scheduler set (com.taobao.rxm.schedule.SchedulerSupplier):
// the scheduler that decodes run on.
package com.taobao.rxm.schedule;

public interface SchedulerSupplier {
    Scheduler forDecode();
}
