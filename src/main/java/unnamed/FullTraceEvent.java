/*
 * Report event whose time is stamped once at construction and whose type is always one fixed
 * library constant.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportEvent;

public class FullTraceEvent implements IReportEvent {

	public long time = 0;

	public FullTraceEvent() {
		this.time = com.ali.ha.fulltrace.i.currentTimeMillis();
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public short getType() {
		return com.ali.ha.fulltrace.g.w;
	}
}
