package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 企业认证限额的新增/修改.
 */
@Data
public class AutCompanyLimitObj {

    /** 限额id(修改时) */
    private Long limitId;

    /** 公司名称 */
    private String companyName;

    /** 公司税号 */
    private String companyTaxNo;

    /** 限额月份 */
    private String limitMonth;

    /** 限额 */
    private String limitAmount;
}
