package com.calnelor.phoenix.bill.repository.model.modelext

import java.math.BigDecimal

/**
 *
 * @param bizOrderId 单据id
 * @param amountWithTax 帐单金额
 * @param discountWithTaxTotal 割线总额/红冲金额
 * @param abandonFreezeAmountWithTax 作废/回滚 冻结金额
 * @param alreadyMakeAmountWithTax 开票成功金额
 */
data class BizOrderAmountModel(
        var bizOrderId: Long,
        var amountWithTax: BigDecimal,
        var discountWithTaxTotal: BigDecimal,
        var abandonFreezeAmountWithTax: BigDecimal,
        var alreadyMakeAmountWithTax: BigDecimal
)
