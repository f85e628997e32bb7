/*
 * A company's tax number and name, its declared and undeclared dates as strings, and integer
 * switch and show flags.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 未申报公司
 */
@Data
public class UndeclaredCompanyObj {

    private String companyTaxNo;

    private String companyName;

    private String declaredDate;

    private String undeclaredDate;

    /** 切换标识 */
    private Integer switchFlag;

    /** 显示标识 */
    private Integer showFlag;
}
