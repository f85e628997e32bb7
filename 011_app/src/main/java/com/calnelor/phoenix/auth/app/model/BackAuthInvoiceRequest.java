package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 退税发票的查询条件.
 */
@Data
public class BackAuthInvoiceRequest {

    /** 集团id */
    private Long purchaserGroupId;

    /** 公司税号 */
    private String companyTaxNo;

    /** 税款所属期 */
    private String taxPeriod;

    /** 页码 */
    private Integer pageIndex;

    /** 页大小 */
    private Integer pageSize;
}
