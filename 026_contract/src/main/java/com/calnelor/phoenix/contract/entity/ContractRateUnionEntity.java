/*
 * Adds one tax rate's invoicing totals to the contract columns, so a query joining the two tables
 * fills a single object. It has no table annotation, and its equals and hashCode also compare the
 * inherited contract fields.
 */
package com.calnelor.phoenix.contract.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * 合同与其一个税率的开票金额(con_contract 连 con_contract_rate_rel), 只由查询得来
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ContractRateUnionEntity extends ContractEntity {
    private static final long serialVersionUID = 1L;

    private String taxRate;

    private BigDecimal alreadyMakeAmountWithTax;

    private BigDecimal waitMakeAmountWithTax;

    private BigDecimal lockWaitMakeAmountWithTax;

    private BigDecimal lockWaitAuditAmountWithTax;
}
