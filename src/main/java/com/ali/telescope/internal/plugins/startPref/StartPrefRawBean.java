/*
 * Builds a binary start-up report record. The constructor takes the latest memory and CPU samples,
 * or -1 placeholders when none exist. getBody packs those samples, the static heap and file-count
 * values and the flag into one byte array. The statics are read when getBody runs, not at
 * construction, so callers must set them before the body is built.
 */
package com.ali.telescope.internal.plugins.startPref;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.plugins.cpu.CpuUsage;
import com.ali.telescope.internal.report.ReportTypes;
import com.ali.telescope.util.ByteUtils;

import unnamed.CpuInfoHolder;
import unnamed.MemInfoHolder;
import unnamed.TimedCounters;

public class StartPrefRawBean implements IReportRawByteBean {

    public static boolean enabled = false;

    static long baseTime;

    private long timeStamp;

    public static long fileCount;

    public static long fileSize;

    public static long heapUsed;

    public static long heapFree;

    public static byte flag;

    public TimedCounters memInfo;
    public CpuUsage cpuInfo;

    public StartPrefRawBean(long timeStamp) {
        this.timeStamp = timeStamp;

        // When no memory sample exists yet, a placeholder stamped with this bean's time and -1
        // counts is used instead, so getBody never reads a null sample.
        TimedCounters memInfo = MemInfoHolder.getLatest();
        if (memInfo != null) {
            this.memInfo = memInfo;
        }else {
            this.memInfo = new TimedCounters();
            this.memInfo.timeStamp = timeStamp;
            this.memInfo.secondCount = -1;
            this.memInfo.thirdCount = -1;
            this.memInfo.firstCount = -1;
        }

        // CPU data uses the same fallback, with -1 usages.
        CpuUsage cpuInfo = CpuInfoHolder.getLatest();
        if (cpuInfo != null){
            this.cpuInfo = cpuInfo;
        } else {
            this.cpuInfo = new CpuUsage();
            this.cpuInfo.timeStamp = timeStamp;
            this.cpuInfo.firstUsage = -1;
            this.cpuInfo.secondUsage = -1;
        }
    }

    @Override
    public long getTime() {
        return timeStamp;
    }

    @Override
    public short getType() {
        return ReportTypes.START_RAW_DATA;
    }

    @Override
    public byte[] getBody() {
        byte[] objectBytes = ByteUtils.longToBytes(heapUsed + heapFree); // 8
        byte[] mSTime = ByteUtils.longToBytes(fileCount);     //8
        byte[] mMTime = ByteUtils.longToBytes(heapUsed);  // 8
        byte[] mFTime = ByteUtils.int2Bytes(memInfo.firstCount); //4
        byte[] mThird = ByteUtils.int2Bytes(memInfo.thirdCount);
        byte[] mSecond = ByteUtils.int2Bytes(memInfo.secondCount);

        byte[] cpu4 = ByteUtils.longToBytes(cpuInfo.firstUsage);
        byte[] cpu5 = ByteUtils.longToBytes(cpuInfo.secondUsage);

        // Byte layout: total heap (8), flag (1), fileCount (8), heapUsed (8), then the first,
        // third and second memory counts (4 each) and two CPU usages (8 each). With the widths
        // noted above, that makes 53 bytes.
        byte [] data = ByteUtils.merge(objectBytes, new byte[]{flag}, mSTime, mMTime, mFTime ,mThird, mSecond, cpu4, cpu5);

        return data;
    }
}
