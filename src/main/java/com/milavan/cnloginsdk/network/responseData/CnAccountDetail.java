package com.milavan.cnloginsdk.network.responseData;

import java.util.List;

/**
 * The full info of a CN account: its user info and the companies it works for.
 */
public class CnAccountDetail {
    private CnAccountBaseInfo cnAccountWLUserInfo;
    private List<CompanyInfo> cnAccountWLEmployeeInfos;

    public CnAccountBaseInfo getCnAccountWLUserInfo() { return cnAccountWLUserInfo; }
    public void setCnAccountWLUserInfo(CnAccountBaseInfo info) { this.cnAccountWLUserInfo = info; }
    public List<CompanyInfo> getCnAccountWLEmployeeInfos() { return cnAccountWLEmployeeInfos; }
    public void setCnAccountWLEmployeeInfos(List<CompanyInfo> infos) { this.cnAccountWLEmployeeInfos = infos; }

    /**
     * These write the same fields as the setters above. getCnCompanyInfos returns the very list
     * that getCnAccountWLEmployeeInfos does, not a copy.
     */
    public void setUserInfo(CnAccountBaseInfo userInfo) { this.cnAccountWLUserInfo = userInfo; }
    public void setCompanies(List<CompanyInfo> companies) { this.cnAccountWLEmployeeInfos = companies; }
    public List<CompanyInfo> getCnCompanyInfos() { return cnAccountWLEmployeeInfos; }
}
