package com.milavan.cnloginsdk.customer.x.domain;

/**
 * One employee identity (company) of the member's account.
 */
public class CnmEmployeeInfo {
    private Long employeeId;
    private String name;
    private String enterpriseName;

    /**
     * Compare ids with equals, since boxed Longs above the small cache are different objects.
     */
    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEnterpriseName() { return enterpriseName; }
    public void setEnterpriseName(String enterpriseName) { this.enterpriseName = enterpriseName; }
}
