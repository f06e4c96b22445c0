// Stand-in for the Telescope APM SDK's report bean interface IReportBean (com.ali.telescope.base.report).
package com.ali.telescope.base.report;

public interface IReportBean {
    long getTime();

    short getType();
}
