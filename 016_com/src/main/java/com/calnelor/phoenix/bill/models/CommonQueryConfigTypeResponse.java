/*
 * Response holding a company id, object code, comment and company type, read and written through
 * plain accessors.
 */
package com.calnelor.phoenix.bill.models;

/**
 * @description: Response for query config type results
 */

public class CommonQueryConfigTypeResponse {

    private Long companyId;

    private String objCode;

    /**
     * 备注
     */
    private String comment;

    /**
     * Boxed Integer, so an unset company type reads as null rather than zero.
     */
    private Integer companyType;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getObjCode() { return objCode; }

    public void setObjCode(String objCode) { this.objCode = objCode; }

    public Integer getCompanyType() {
        return companyType;
    }

    public void setCompanyType(Integer companyType) {
        this.companyType = companyType;
    }
}
