/*
 * Reports only the start-up moment. The startTime given to the constructor is the record's time,
 * and the type is always START_TIME.
 */
package com.ali.telescope.internal.plugins.startPref;

import com.ali.telescope.base.report.IReportBean;
import com.ali.telescope.internal.report.ReportTypes;

public class StartPrefTimeBean implements IReportBean {
    private long startTime;
    public StartPrefTimeBean(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getTime() {
        return startTime;
    }

    @Override
    public short getType() {
        return ReportTypes.START_TIME;
    }
}
