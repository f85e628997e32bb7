/*
 * Orders item entities by getAmount(entity, priceMethod) using compareValues, which treats a null
 * amount as smaller than any other.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity

internal class UpdateOriginItemAmountComparator<T>(private val priceMethod: Int) : Comparator<OrdSalesbillItemEntity> {
    override fun compare(a: OrdSalesbillItemEntity, b: OrdSalesbillItemEntity): Int = compareValues(getAmount(a, priceMethod), getAmount(b, priceMethod))
}
