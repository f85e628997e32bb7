/*
 * Declares the mutable, nullable money fields that implementers share: gross, net and tax for the
 * line itself, for its discount row and for the discounted row, plus a deduction.
 */
package com.calnelor.phoenix.bill.services.engine.model

import java.math.BigDecimal

interface AmountContainer {

    /** 折扣行换算含税金额  */
    var grossIncludedDiscount: BigDecimal?

    /** 折扣行换算不含税金额  */
    var netIncludedDiscount: BigDecimal?

    /** 折扣行换算税额  */
    var taxIncludedDiscount: BigDecimal?

    /** 被折扣行换算含税金额  */
    var grossExcludedDiscount: BigDecimal?

    /** 被折扣行换算不含税金额  */
    var netExcludedDiscount: BigDecimal?

    /** 被折扣行换算税额  */
    var taxExcludedDiscount: BigDecimal?

    /** 含税金额  */
    var grossAmount: BigDecimal?

    /** 不含税金额  */
    var netAmount: BigDecimal?

    /** 税额  */
    var taxAmount: BigDecimal?

    /** 抵扣额  */
    var deductedAmount: BigDecimal?
}
