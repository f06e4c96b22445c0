// Stand-in for the full-trace APM SDK's report event interface (com.ali.ha.fulltrace).
package com.ali.ha.fulltrace;

public interface IReportEvent {
    long getTime();

    short getType();
}
