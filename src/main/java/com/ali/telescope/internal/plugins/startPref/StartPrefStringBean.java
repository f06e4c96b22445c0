/*
 * Carries a start-up text message and its timestamp. The ok flag chooses the report type,
 * START_MESSAGE_OK or START_MESSAGE_FAILED, while the body and time pass through unchanged.
 */
package com.ali.telescope.internal.plugins.startPref;

import com.ali.telescope.base.report.IReportStringBean;
import com.ali.telescope.internal.report.ReportTypes;

public class StartPrefStringBean implements IReportStringBean {
    private String body;
    private long time;
    private boolean ok;
    public StartPrefStringBean(String body, long time, boolean ok) {
        this.body = body;
        this.time = time;
        this.ok = ok;
    }
    @Override
    public long getTime() {
        return time;
    }
    @Override
    public short getType() {
        return ok ? ReportTypes.START_MESSAGE_OK : ReportTypes.START_MESSAGE_FAILED;
    }

    @Override
    public String getBody() {
        return body;
    }
}
