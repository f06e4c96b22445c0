package com.milavan.wireless.ocr.manager.task;

import android.text.TextUtils;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.packagelist.remark.RemarkInfo;

/**
 * What a scan of one picture found: the mail number, the carrier, the goods remark read from the
 * picture, and which picture it came from.
 */
public class ScanResult {
    /**
     * The mail number; null or empty when none was found (see hasResult).
     */
    public String result;
    public CpInfo cpInfo;
    /**
     * This is the nested ScanResult.OcrResult, not the recognizer's OcrResult that ProcessDataTask
     * uses.
     */
    public OcrResult ocrResult;
    public String inputSource;
    /** The scan ran out of time before anything was found. */
    public boolean timeout;

    public ScanResult() {
    }

    public ScanResult(String result) {
        this.result = result;
    }

    /** Whether a mail number was found. */
    public boolean hasResult() {
        return !TextUtils.isEmpty(result);
    }

    /** The goods remark read from the picture: its text and picture. */
    public static class OcrResult {
        public String remarkText;
        public String remarkImageUrl;

        public boolean hasResult() {
            // Either the text or the picture is enough to count as a remark.
            return !TextUtils.isEmpty(remarkText) || !TextUtils.isEmpty(remarkImageUrl);
        }

        public RemarkInfo toRemarkInfo(String mailNo) {
            // cpCode and packageImageUrl are left null.
            RemarkInfo info = new RemarkInfo();
            info.mailNo = mailNo;
            info.remark = remarkText;
            info.remarkImageUrl = remarkImageUrl;
            return info;
        }
    }
}
