/*
 * One company with its id, name, tax number, tax period and auth limit, amounts as text.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 公司
 */
@Data
public class CompanyMain {

    private Long companyId;

    private String companyName;

    private String companyTaxNo;

    /** 税款所属期 */
    private String taxPeriod;

    /** 认证限额 */
    private String authLimitAmount;
}
