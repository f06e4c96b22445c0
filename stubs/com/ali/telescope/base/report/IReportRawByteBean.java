// Stand-in for the Telescope APM SDK's report bean interface IReportRawByteBean (com.ali.telescope.base.report).
package com.ali.telescope.base.report;

public interface IReportRawByteBean extends IReportBean {
    byte[] getBody();
}
