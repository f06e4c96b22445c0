package com.milavan.cnloginsdk.network.responseData;

/**
 * One company (employee identity) of a CN account, as the account server lists it.
 */
public class CompanyInfo {
    /**
     * employeeId is a boxed Long and may be null. The selected field below is a primitive that
     * defaults to false.
     */
    private Long employeeId;
    private String employeeNo;
    private String cpCode;
    private String name;
    private String enterpriseName;
    private String departmentName;
    private String dutyName;
    private String alipayName;
    /**
     * selected is a primitive, so a missing value reads as not selected. Its getter follows the
     * isSelected naming, unlike getSeleted in CnAccountsInfo.
     */
    private boolean selected;

    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
    public String getEmployeeNo() { return employeeNo; }
    public void setEmployeeNo(String employeeNo) { this.employeeNo = employeeNo; }
    public String getCpCode() { return cpCode; }
    public void setCpCode(String cpCode) { this.cpCode = cpCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEnterpriseName() { return enterpriseName; }
    public void setEnterpriseName(String enterpriseName) { this.enterpriseName = enterpriseName; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public String getDutyName() { return dutyName; }
    public void setDutyName(String dutyName) { this.dutyName = dutyName; }
    public String getAlipayName() { return alipayName; }
    public void setAlipayName(String alipayName) { this.alipayName = alipayName; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
