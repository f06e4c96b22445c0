// Stand-in for the Telescope APM SDK's report type codes (com.ali.telescope.internal.report).
package com.ali.telescope.internal.report;

public class ReportTypes {
    public static final short START_TIME = 1;
    public static final short START_RAW_DATA = 2;
    public static final short START_MESSAGE_OK = 3;
    public static final short START_MESSAGE_FAILED = 4;
    public static final short SMOOTH = 5;
}
