// Stand-in for the full-trace APM SDK's byte-bodied report event interface (com.ali.ha.fulltrace).
package com.ali.ha.fulltrace;

public interface IReportRawByteEvent extends IReportEvent {
    byte[] getBody();
}
