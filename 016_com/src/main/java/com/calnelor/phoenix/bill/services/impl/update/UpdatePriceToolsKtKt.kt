/*
 * Runs a quantity back-calculation of 2190.25 over 2180.25 with the optimal switch turned on, and
 * prints the trimmed result.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.calnelor.phoenix.bill.configuration.SwitchCollectionProperties
import java.math.BigDecimal

fun main() {
    val config = SwitchCollectionProperties()
    config.updatePriceOptimal = true
    val update = UpdatePriceToolsKt(config)

    val backcalculation = update.backcalculationQuantity(BigDecimal("2190.25"), BigDecimal("2180.25"))
    print(backcalculation)
}
