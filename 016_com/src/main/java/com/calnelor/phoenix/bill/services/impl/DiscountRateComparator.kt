/*
 * Orders sales bill items in ascending order of |amountWithoutTax| minus |innerDiscountWithoutTax|
 * minus |outterDiscountWithoutTax|.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity

import java.util.Comparator

import kotlin.comparisons.compareValues

class DiscountRateComparator<T> : Comparator<OrdSalesbillItemEntity> {
    override fun compare(a: OrdSalesbillItemEntity, b: OrdSalesbillItemEntity): Int {
        // For example, an amount of -100 with discounts 10 and 5 compares as 85.
        return compareValues(
            a.amountWithoutTax.abs().subtract(a.innerDiscountWithoutTax.abs()).subtract(a.outterDiscountWithoutTax.abs()),
            b.amountWithoutTax.abs().subtract(b.innerDiscountWithoutTax.abs()).subtract(b.outterDiscountWithoutTax.abs())
        )
    }
}
