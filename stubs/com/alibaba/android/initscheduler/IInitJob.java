// Stand-in for the init scheduler's job (com.alibaba.android.initscheduler.IInitJob).
package com.alibaba.android.initscheduler;

public interface IInitJob {
    void execute(String name);
}
