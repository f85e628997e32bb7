/*
 * Pairs the undeclared and declared periods, both strings, with the list of undeclared company
 * entries.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 未申报公司信息
 */
@Data
public class ListUndeclaredCompanyResponseObj {

    /** 未申报所属期 */
    private String undeclaredDate;

    /** 已申报所属期 */
    private String declaredDate;

    private List<UndeclaredCompanyObj> companyList;
}
