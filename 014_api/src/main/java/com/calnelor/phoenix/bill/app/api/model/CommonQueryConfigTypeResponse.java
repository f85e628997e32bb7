/*
 * Response holder for a company's query-config type: company id, object code, object name and
 * company type, with accessors for most of them.
 */
package com.calnelor.phoenix.bill.app.api.model;

public class CommonQueryConfigTypeResponse {
    private Long companyId;
    private String objCode;
    private String objName;
    private Integer companyType;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getObjCode() {
        return objCode;
    }

    public void setObjCode(String objCode) {
        this.objCode = objCode;
    }

    /**
     * companyType is a boxed Integer, so it returns null when no value was set, and unboxing it
     * would then throw.
     */
    public Integer getCompanyType() {
        return companyType;
    }

    public void setCompanyType(Integer companyType) {
        this.companyType = companyType;
    }
}
