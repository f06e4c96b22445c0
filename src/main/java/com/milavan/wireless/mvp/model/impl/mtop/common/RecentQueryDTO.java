/*
 * Data object for a recent tracking query, identified either by a mail number with a company code
 * or by free-text search keywords. It can serve as an MTOP request body because it implements
 * IMTOPDataObject. The constructors fill one form or the other, and isEqual matches entries by the
 * number pair first and falls back to the keywords.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecentQueryDTO implements IMTOPDataObject{
    private String mailNo;
    private String companyName;
    private String companyCode;
    private String searchKeywords;

    public RecentQueryDTO() {}

    public RecentQueryDTO(String keyword) {
        this.searchKeywords = keyword;
    }

    public RecentQueryDTO(String mailNo, String companyName, String companyCode) {
        this.mailNo = mailNo;
        this.companyName = companyName;
        this.companyCode = companyCode;
    }

    /**
     * The arguments come in the order companyCode then mailNo, the reverse of the three-argument
     * constructor, and companyName is left null.
     */
    public RecentQueryDTO(String companyCode, String mailNo) {
        this.mailNo = mailNo;
        this.companyCode = companyCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    /**
     * 判断RecentQueryDTO之间是否相等
     */
    public boolean isEqual(RecentQueryDTO recentQueryDTO) {
        boolean isEqual = false;
        if(recentQueryDTO != null) {
            // 根据单号判断
            if(mailNo != null && companyCode != null && mailNo.equals(recentQueryDTO.getMailNo())
                    && companyCode.equals(recentQueryDTO.getCompanyCode())) {
                isEqual = true;
            } else {// 根据搜索字段判断
                // This branch is also reached when this entry has a mailNo and companyCode that
                // simply differ from the other's, so two different parcels with the same keywords
                // still count as equal.
                if(searchKeywords != null && searchKeywords.equals(recentQueryDTO.getSearchKeywords())) {
                    isEqual = true;
                }
            }
        }

        return isEqual;
    }
}
