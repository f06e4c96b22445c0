/*
 * Holds page load metrics as a raw byte event whose time is set when the object is constructed.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;
import com.ali.ha.fulltrace.b;
import com.ali.ha.fulltrace.g;
import com.ali.ha.fulltrace.i;

public class PageRawEvent implements IReportRawByteEvent {
	public long time;
	public float firstPaint, firstContentfulPaint, loadTime, domReady, traffic,interactive;
	public String pageName = null;
	
	public PageRawEvent() {
		time = i.currentTimeMillis();
	}
	
	@Override
	public long getTime() {
		return time;
	}

	@Override
	public short getType() {
		return g.j;
	}

	@Override
	public byte[] getBody() {
		// The body is a length prefix taken from the page name's char count, then the page name
		// bytes, then the six float fields in the order below. A null name gives a zero prefix and
		// no name bytes.
		int len = pageName == null ? 0 : pageName.length();
		byte[] pageNameBytes = pageName == null ? new byte[0] : pageName.getBytes();
		byte[] firstPaintBytes = b.a(firstPaint);
		byte[] firstContentfulPaintBytes = b.a(firstContentfulPaint);
		byte[] loadTimeBytes = b.a(loadTime);
		byte[] domReadyBytes = b.a(domReady);
		byte[] trafficBytes = b.a(traffic);
		byte[] interactiveBytes=b.a(interactive);
		return b.merge(b.int2Bytes(len), pageNameBytes, firstPaintBytes, firstContentfulPaintBytes, loadTimeBytes, domReadyBytes, trafficBytes,interactiveBytes);
	}
}
