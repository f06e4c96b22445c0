/*
 * Wraps one memory snapshot as a report in the same way as the leak record, with its own fixed
 * type code. getBody reads four string dimensions and eleven numeric measures by exact key and
 * encodes each through ReportByteEncoder, strings first and then numbers, into one byte array.
 * Callers must fill both maps before asking for the body.
 */
package unnamed;

import com.ali.telescope.base.report.IReportRawByteBean;

import java.util.Map;

public class MemoryReportBean implements IReportRawByteBean {
    public Map<String, String> dimensionValues;     //纬度数据
    public Map<String, Double> measureValues;       //度量值
    /**
     * Reported unchanged by getTime.
     */
    public long time;

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return com.ali.telescope.internal.report.c.aA;
    }

    @Override
    public byte[] getBody() {

        // Either map left unset yields a null body, not an empty array.
        if (dimensionValues == null || measureValues == null) {
            return null;
        }

        // Keys are case-sensitive and must match exactly, e.g. "APILevel" not "apiLevel"; a
        // mismatched key silently encodes as an empty string or 0.0 instead of failing, and the
        // values are passed in the fixed order shown.
        byte[] body = com.ali.telescope.util.b.merge(
                ReportByteEncoder.encodeString(this.dimensionValues.get("APILevel")),          // String APILevel
                ReportByteEncoder.encodeString(this.dimensionValues.get("activityName")),      // String activityName,
                ReportByteEncoder.encodeString(this.dimensionValues.get("Info")),              // String Info
                ReportByteEncoder.encodeString(this.dimensionValues.get("ClassName")),         // String ClassName

                ReportByteEncoder.encodeDouble(measureValues.get("DeviceMem")),                 // double DeviceMem
                ReportByteEncoder.encodeDouble(measureValues.get("DeviceTotalAvailMem")),       // double DeviceTotalAvailMem,
                ReportByteEncoder.encodeDouble(measureValues.get("DeviceAvailMem")),            // double DeviceAvailMem,
                ReportByteEncoder.encodeDouble(measureValues.get("TotalUsedMem")),              // double TotalUsedMem
                ReportByteEncoder.encodeDouble(measureValues.get("RemainMem")),                 // double RemainMem,
                ReportByteEncoder.encodeDouble(measureValues.get("NativeHeapSize")),            // double NativeHeapSize
                ReportByteEncoder.encodeDouble(measureValues.get("JavaHeapSize")),              // double JavaHeapSize
                ReportByteEncoder.encodeDouble(measureValues.get("DeviceScore")),               // double DeviceScore
                ReportByteEncoder.encodeDouble(measureValues.get("SysScore")),                  // double SysScore,
                ReportByteEncoder.encodeDouble(measureValues.get("PidScore")),                  // double PidScore
                ReportByteEncoder.encodeDouble(measureValues.get("ClassCount")));                // double ClassCount

        return body;
    }
}
