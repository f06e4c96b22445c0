// Stand-in for the Telescope APM SDK's report bean interface IReportStringBean (com.ali.telescope.base.report).
package com.ali.telescope.base.report;

public interface IReportStringBean extends IReportBean {
    String getBody();
}
