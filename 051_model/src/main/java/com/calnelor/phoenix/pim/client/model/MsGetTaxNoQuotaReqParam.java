/*
 * Uses the same three lookup keys as the quota request: company id, tax number and period.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 按税号、所属期查询认证额度
 */
@Data
public class MsGetTaxNoQuotaReqParam {

    private Long purchaserCompanyId;

    private String purchaserTaxNo;

    private String authTaxPeriod;
}
