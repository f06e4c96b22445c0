// Stand-in for the Telescope APM SDK's report type codes under their shipped short name
// (com.ali.telescope.internal.report.c): the ReportTypes codes plus the memory and leak report types.
package com.ali.telescope.internal.report;

public class c extends ReportTypes {
    public static final short aA = 6;
    public static final short aw = 7;
}
