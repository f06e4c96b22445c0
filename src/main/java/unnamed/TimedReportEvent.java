/*
 * Report event whose time is captured once at construction and returned unchanged by getTime;
 * getType returns the value of g.l.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportEvent;

public class TimedReportEvent implements IReportEvent{

    public long time = com.ali.ha.fulltrace.i.currentTimeMillis();
    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return com.ali.ha.fulltrace.g.l;
    }
}
