/*
 * Requires implementers to expose mutable, nullable BigDecimal gross, net and tax values for both
 * discount and amount.
 */
package com.calnelor.phoenix.bill.services.engine.model

import java.math.BigDecimal

interface HeaderAmountContainer {
    var grossDiscount: BigDecimal?
    var netDiscount: BigDecimal?
    var taxDiscount: BigDecimal?
    var grossAmount: BigDecimal?
    var netAmount: BigDecimal?
    var taxAmount: BigDecimal?
}
