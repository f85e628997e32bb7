package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 查询认证额度的条件: a company's quota for one month
 */
@Data
public class MsFindAuthQuotaPram {

    private Long companyId;

    private String companyTaxNo;

    private String quotaMonth;
}
