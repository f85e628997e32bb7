/*
 * Writes a given amount into the item's inner discount without tax, as a two-argument function
 * that returns nothing.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

/**
 * The entity is changed in place, and SplitDiscountInner1_1 reads the same field back.
 */
internal object SplitDiscountInner1_4 : (OrdSalesbillInterfaceItemEntity, BigDecimal?) -> Unit {
    // A null discount leaves the item's current value untouched
    override fun invoke(ordSalesbillInterfaceItemEntity: OrdSalesbillInterfaceItemEntity, discountWithOutTax: BigDecimal?) {
        discountWithOutTax?.let { ordSalesbillInterfaceItemEntity.setInnerDiscountWithoutTax(it) }
    }
}
