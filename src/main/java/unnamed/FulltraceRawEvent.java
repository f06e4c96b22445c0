package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;
import com.ali.ha.fulltrace.i;

/**
 * 全链路跟踪的原始事件
 */
public class FulltraceRawEvent implements IReportRawByteEvent {
    /**
     * Set once when the event is created and returned by getTime below.
     */
    public long time = i.currentTimeMillis();
    public float x;
    public float y;
    public boolean isDown; // 是按下还是抬起

    /**
     * Type and body are fixed constants here, so x, y and isDown are never sent.
     */
    @Override
    public short getType() {
        return 0;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public byte[] getBody() {
        return new byte[0];
    }
}
