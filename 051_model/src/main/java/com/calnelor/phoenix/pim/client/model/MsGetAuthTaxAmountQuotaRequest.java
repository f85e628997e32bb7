/*
 * Selects a quota lookup by purchaser company id, tax number and tax period.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 认证税额额度查询
 */
@Data
public class MsGetAuthTaxAmountQuotaRequest {

    private Long purchaserCompanyId;

    private String purchaserTaxNo;

    private String authTaxPeriod;
}
