/*
 * Derives a unit price or a quantity by dividing an amount by the other factor, at a scale of 15
 * for a price and 6 for a quantity. When the injected isUpdatePriceOptimal switch is on, the
 * quotient is shortened by getOptimalValue to the fewest decimals that still reproduce the amount
 * at two decimals.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.calnelor.phoenix.bill.configuration.SwitchCollectionProperties
import java.math.BigDecimal
import java.math.RoundingMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Component

@Component
class UpdatePriceToolsKt(val switchCollectionProperties: SwitchCollectionProperties) {
    private val log: Logger = LoggerFactory.getLogger(UpdatePriceToolsKt::class.java)

    fun backcalculation(amount: BigDecimal, quantity: BigDecimal): BigDecimal {
        return backCalculation(amount, quantity, 15)
    }

    fun backcalculationQuantity(amount: BigDecimal, unitPrice: BigDecimal): BigDecimal {
        return backCalculation(amount, unitPrice, 6)
    }

    //换算
    fun backCalculation(amount: BigDecimal, value: BigDecimal, scale: Int): BigDecimal {
        // A zero divisor yields BigDecimal.ZERO rather than an ArithmeticException; the switch is
        // read and logged on each non-zero call.
        return if (value.compareTo(BigDecimal.ZERO) != 0) {
            val calValue = amount.divide(value, scale, RoundingMode.HALF_UP)
            val updatePriceOptimal = switchCollectionProperties.isUpdatePriceOptimal
            log.info("isUpdatePriceOptimal:" + updatePriceOptimal)
            if (updatePriceOptimal) {
                BigDecimal(getOptimalValue(calValue, amount, value))
            } else {
                calValue
            }
        } else {
            BigDecimal.ZERO
        }
    }

    /**
     * 求最优解
     */
    private fun getOptimalValue(optimal: BigDecimal, amount: BigDecimal, fixedValue: BigDecimal): String {
        // Only values with significant decimals are trimmed; others, such as 3.000, fall through
        // and become 3.
        if (optimal.scale() > 0 && optimal.stripTrailingZeros().scale() > 0) {
            //有效小数位数大于 0
            val optimalValue = optimal.toPlainString()
            val s = optimalValue.substring(0, optimalValue.length - 1)
            // Example: 10.00 / 4 at scale 15 is cut one digit at a time while the product still
            // rounds to 10.00, down to 2.5, where 2 × 4 = 8 differs, so 2.5 is returned.
            if (amount.compareTo(BigDecimal(s).multiply(fixedValue).setScale(2, RoundingMode.HALF_UP)) != 0) {
                return optimalValue
            }
            val optimalValue1 = optimalValue.substring(0, optimalValue.length - 1)
            return getOptimalValue(BigDecimal(optimalValue1), amount, fixedValue)
        }
        return optimal.setScale(0, RoundingMode.HALF_UP).toString()
    }


}
