/*
 * Holds a mail number paired with optional RemarkInfo; the one-argument constructor leaves the
 * remark null.
 */
package com.milavan.wireless.ocr.general;

import com.milavan.wireless.packagelist.remark.RemarkInfo;

public class MailNoWithRemark {
    public String mailNo;
    public RemarkInfo remarkInfo;

    public MailNoWithRemark(String _mailNo) {
        this(_mailNo, null);
    }

    public MailNoWithRemark(String _mailNo,RemarkInfo _remarkInfo){
        this.mailNo = _mailNo;
        this.remarkInfo = _remarkInfo;
    }
}
