/*
 * Wraps one float as a raw byte report event, whose time is fixed when the object is created.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;
import com.ali.ha.fulltrace.b;
import com.ali.ha.fulltrace.g;
import com.ali.ha.fulltrace.i;

public class FloatReportEvent implements IReportRawByteEvent {

    public long time = i.currentTimeMillis();

    public float floatValue;

    @Override
    public byte[] getBody() {
        return b.a(floatValue);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return g.z;
    }

}
