/*
 * Mtop data object holding integalCnt and integalText as strings, plus a URL and a sign flag. Each
 * field sits behind a getter and a setter, and toString prints all four.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNIntegalStat implements IMTOPDataObject {

    /**
     * Kept as a string, so the count stays exactly as given and is never parsed here.
     */
    private String integalCnt;
    private String url;
    private String integalText;
    /**
     * Reads false until setSign is called.
     */
    private boolean sign;

    public boolean getSign() {
        return sign;
    }

    public String getIntegalText() {
        return integalText;
    }

    public void setIntegalText(String integalText) {
        this.integalText = integalText;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getIntegalCnt() {
        return integalCnt;
    }

    public void setIntegalCnt(String integalCnt) {
        this.integalCnt = integalCnt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CNIntegalStat{" +
                "integalCnt='" + integalCnt + '\'' +
                ", url='" + url + '\'' +
                ", integalText='" + integalText + '\'' +
                ", sign=" + sign +
                '}';
    }
}
