/*
 * Mtop data object with coupon and equity counts plus a URL, and a toString for logging.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNCouponStat implements IMTOPDataObject {
    /**
     * The counts are longs, so they read 0 until set.
     */
    public long couponCnt;
    public String url;

    // 权益数量
    public long equityCount;

    @Override
    public String toString() {
        return "CNCouponStat{" +
                "couponCnt=" + couponCnt +
                ", equityCount=" + equityCount +
                ", url='" + url + '\'' +
                '}';
    }
}
