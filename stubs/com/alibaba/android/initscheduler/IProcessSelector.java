// Stand-in for the init scheduler's process filter (com.alibaba.android.initscheduler.IProcessSelector).
package com.alibaba.android.initscheduler;

public interface IProcessSelector {
    boolean isSelectedProcess(String processName);
}
