/*
 * Holds an identity code and the values used to produce it, as a serializable data object that the
 * network layer can also carry. Every field is public, has a plain getter and setter, and most
 * start with a default. GuoguoIdentityOfflineApi fills the key, digit count, period, expiry, user
 * index and mobile, and sets isOffLine to "1". That path leaves the code and refresh-time fields
 * at their defaults.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IdentityBean implements Serializable, IMTOPDataObject {
    /**
     * 用户身份ID
     */
    public long userIndex = 0;

    /**
     * 最终密钥
     */
    public String finalKeyStr = "";

    /**
     * 动态码长度
     */
    public int totpTokenDigits = 6;

    /**
     * 码刷新周期规则
     */
    public long identityOfflineCodeTotpPeriod = 600;

    /**
     * 身份码类型
     */
    public String codeType = "";

    /**
     * 过期时间(时间戳)
     */
    public long expireTime = 0;
    /**
     * Has no initializer, so it stays null until set, and toString then prints the text null.
     */
    public String mobile;

    /**
     * Starts empty, and the offline request does not set it.
     */
    public String identityCode = "";

    /**
     * Kept as plain text; nothing here parses it as a time.
     */
    public String lastRefreshTime = "";

    public String nextRefreshTime = "";

    /**
     * 当前展示的身份码是否为离线码，1代表离线
     */
    public String isOffLine = "";

    /**
     * Defaults to false and is the only field that toString leaves out.
     */
    public boolean xnCertificated;

    public boolean isXnCertificated() {
        return xnCertificated;
    }

    public void setXnCertificated(boolean xnCertificated) {
        this.xnCertificated = xnCertificated;
    }

    public String getIsOffLine() {
        return isOffLine;
    }

    public void setIsOffLine(String isOffLine) {
        this.isOffLine = isOffLine;
    }

    public long getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(long userIndex) {
        this.userIndex = userIndex;
    }

    public String getFinalKeyStr() {
        return finalKeyStr;
    }
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFinalKeyStr(String finalKeyStr) {
        this.finalKeyStr = finalKeyStr;
    }

    public int getTotpTokenDigits() {
        return totpTokenDigits;
    }

    /**
     * The offline request passes the response value straight through, which is 0 when
     * IdentityResult never received one, replacing the default of 6.
     */
    public void setTotpTokenDigits(int totpTokenDigits) {
        this.totpTokenDigits = totpTokenDigits;
    }

    public long getIdentityOfflineCodeTotpPeriod() {
        return identityOfflineCodeTotpPeriod;
    }

    public void setIdentityOfflineCodeTotpPeriod(long identityOfflineCodeTotpPeriod) {
        this.identityOfflineCodeTotpPeriod = identityOfflineCodeTotpPeriod;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }


    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(String lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public String getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(String nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }

    @Override
    public String toString() {
        // Builds one line from every field except xnCertificated, with text fields quoted.
        return "IdentityBean{" +
                ", userIndex=" + userIndex +
                ", finalKeyStr='" + finalKeyStr + '\'' +
                ", totpTokenDigits=" + totpTokenDigits +
                ", identityOfflineCodeTotpPeriod=" + identityOfflineCodeTotpPeriod +
                ", codeType='" + codeType + '\'' +
                ", expireTime=" + expireTime +
                ", mobile='" + mobile + '\'' +
                ", identityCode='" + identityCode + '\'' +
                ", lastRefreshTime='" + lastRefreshTime + '\'' +
                ", nextRefreshTime='" + nextRefreshTime + '\'' +
                ", isOffLine='" + isOffLine + '\'' +
                '}';
    }
}
