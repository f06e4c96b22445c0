package com.milavan.wireless.packagelist.remark;

/**
 * The remark kept with an imported package: what the picture says the parcel holds, its picture,
 * and the carrier's code and logo.
 */
public class RemarkInfo {
    public String mailNo;
    public String remark;
    public String remarkImageUrl;
    /**
     * Left null by ScanResult.OcrResult.toRemarkInfo, as is packageImageUrl.
     */
    public String cpCode;
    public String packageImageUrl;
}
