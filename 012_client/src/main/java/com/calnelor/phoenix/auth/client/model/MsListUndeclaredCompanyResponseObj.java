/*
 * Holds the undeclared and declared tax periods at the top level, with each company's own periods
 * in companyList.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 未申报公司信息
 */
@Data
public class MsListUndeclaredCompanyResponseObj {

    /**
     * 未申报所属期
     */
    private String undeclaredDate;

    /**
     * 已申报所属期
     */
    private String declaredDate;

    private List<MsUndeclaredCompanyObj> companyList;
}
