/*
 * Stores a value into an item's outterDiscountWithTax through a two-argument function object.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object SetOutterDiscountWithTax : (OrdSalesbillInterfaceItemEntity, BigDecimal?) -> Unit {
    override fun invoke(itemEntity: OrdSalesbillInterfaceItemEntity, discountWithTax: BigDecimal?) {
        // A null argument writes nothing, so any earlier value on the item is kept.
        discountWithTax?.also { itemEntity.outterDiscountWithTax = it }
    }
}
