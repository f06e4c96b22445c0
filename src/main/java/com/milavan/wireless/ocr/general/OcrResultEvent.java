package com.milavan.wireless.ocr.general;

import com.milavan.wireless.packagelist.remark.RemarkInfo;

/** Posted on the event bus when a picture gave a mail number, with the goods remark read from it (may be null). */
public class OcrResultEvent {
    /**
     * The mail number read from the picture.
     */
    public final String mailNo;
    public final RemarkInfo remarkInfo;

    public OcrResultEvent(String mailNo, RemarkInfo remarkInfo) {
        this.mailNo = mailNo;
        this.remarkInfo = remarkInfo;
    }
}
