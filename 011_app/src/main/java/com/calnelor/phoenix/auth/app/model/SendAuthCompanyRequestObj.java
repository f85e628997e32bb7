/*
 * Picks a company by tax number for a period, with an integer switch flag.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 勾选认证的公司
 */
@Data
public class SendAuthCompanyRequestObj {

    private String companyTaxNo;

    /** 税款所属期 */
    private String taxPeriod;

    /** 切换标识 */
    private Integer switchFlag;
}
