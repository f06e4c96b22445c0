package com.ali.telescope.internal.plugins.smooth;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.report.ReportTypes;
import com.ali.telescope.util.ByteUtils;

public class PageSmoothReport implements IReportRawByteBean {
    public long time;

    public int pageType;
    public String pageName;
    public String pageHashCode;

    public int frameCount;
    public int slowFrameCount;
    public int frameDuration;
    public int smoothLevel;
    public int sampleCount;

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return ReportTypes.SMOOTH;
    }

    @Override
    public byte[] getBody() {
        // Nulls become empty strings so a zero length prefix is still written.
        if (pageName == null) {
            pageName = "";
        }
        if (pageHashCode == null) {
            pageHashCode = "";
        }
        // Field order and widths form the SMOOTH wire layout: page type, length-prefixed name,
        // length-prefixed hash, then counts. Length prefixes use String.length(), not the encoded
        // byte count, so non-ASCII text mismatches. Casts truncate the two-byte fields; frameDuration
        // and sampleCount are written as full four-byte ints.
        return ByteUtils.merge(
                ByteUtils.short2Bytes((short) pageType),
                ByteUtils.int2Bytes(pageName.length()), pageName.getBytes(),
                ByteUtils.int2Bytes(pageHashCode.length()), pageHashCode.getBytes(),
                ByteUtils.short2Bytes((short) frameCount), ByteUtils.short2Bytes((short) slowFrameCount), ByteUtils.int2Bytes(frameDuration),
                ByteUtils.short2Bytes((short) smoothLevel), ByteUtils.int2Bytes(sampleCount)
        );
    }


}
