/*
 * Captures one page's runtime metrics as a raw-byte event for the fulltrace reporting interface.
 * getType supplies the event type and getBody the serialized payload.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;

public class PageMetricsEvent implements IReportRawByteEvent {

    public String pageName;
    public long time;
    public float fps;
    public float cpuLoad;
    public float memUsage;
    public float batteryLevel;
    public float jankRate;

    /**
     * The timestamp is taken when the object is constructed, not when it is reported.
     */
    public PageMetricsEvent() {
        this.time = com.ali.ha.fulltrace.i.currentTimeMillis();
    }

    @Override
    public short getType(){
        return com.ali.ha.fulltrace.g.i;
    }
    @Override
    public byte[] getBody() {
        byte[] nameBytes = pageName==null?new byte[0]:pageName.getBytes();
        int nameSize = pageName==null?0:pageName.length();
        byte[] fpsBytes = com.ali.ha.fulltrace.b.a(fps);
        byte[] cpuLoadBytes = com.ali.ha.fulltrace.b.a(cpuLoad);
        byte[] memUsageBytes = com.ali.ha.fulltrace.b.a(memUsage);
        byte[] batteryLevelBytes = com.ali.ha.fulltrace.b.a(batteryLevel);
        byte[] jankRateBytes = com.ali.ha.fulltrace.b.a(jankRate);

        // Body layout, in order: the int2Bytes length prefix, the name bytes, then the byte arrays
        // for fps, cpuLoad, memUsage, batteryLevel and jankRate. Reordering the arguments changes
        // the payload layout.
        return com.ali.ha.fulltrace.b.merge(com.ali.ha.fulltrace.b.int2Bytes(nameSize),nameBytes,fpsBytes,cpuLoadBytes,memUsageBytes,batteryLevelBytes,jankRateBytes);
    }

    @Override
    public long getTime() {
        return time;
    }
}
