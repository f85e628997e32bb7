/*
 * Echoes the three lookup keys and returns quota, used and remaining as BigDecimal values. Nothing
 * here computes remaining from the other two.
 */
package com.calnelor.phoenix.pim.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 税号在所属期的认证额度、已用与剩余
 */
@Data
public class MsGetTaxNoQuotaRespParam {

    private Long purchaserCompanyId;

    private String purchaserTaxNo;

    private String authTaxPeriod;

    private BigDecimal quota;

    private BigDecimal used;

    private BigDecimal remaining;
}
