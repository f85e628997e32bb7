package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 未申报公司查询的一个公司.
 */
@Data
public class ListUndeclaredCompanyRequest {

    /** 购方税号 */
    private String purchaserTaxNo;

    /** 购方名称 */
    private String purchaserName;
}
