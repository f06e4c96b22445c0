/*
 * Wraps one leak record as a report: a fixed type code, the stored time, and a body built by
 * encoding activity name, chain and leak size with ReportByteEncoder.
 */
package unnamed;

import com.ali.telescope.base.report.IReportRawByteBean;

import java.util.Map;

/**
 * 泄漏bean
 *
 */
public class LeakReportBean implements IReportRawByteBean {

    public Map<String, String> dimensionValues;
    public Map<String, Double> measureValues;
    public long time;

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return com.ali.telescope.internal.report.c.aw;
    }

    @Override
    public byte[] getBody() {
        // Without both maps there is no body; a key missing from them still encodes as an empty
        // string or 0.0.
        if (dimensionValues == null || measureValues == null) {
            return null;
        }
        byte[] body = com.ali.telescope.util.b.merge(
                ReportByteEncoder.encodeString(this.dimensionValues.get("activityName")),
                ReportByteEncoder.encodeString(this.dimensionValues.get("chain")),
                ReportByteEncoder.encodeDouble(measureValues.get("leakSize")));
        return body;
    }
}
