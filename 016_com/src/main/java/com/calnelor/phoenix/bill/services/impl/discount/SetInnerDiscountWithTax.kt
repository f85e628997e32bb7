/*
 * Stores a value into an item's innerDiscountWithTax through a two-argument function object.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object SetInnerDiscountWithTax : (OrdSalesbillInterfaceItemEntity, BigDecimal?) -> Unit {
    override fun invoke(itemEntity: OrdSalesbillInterfaceItemEntity, discountWithTax: BigDecimal?) {
        // A null argument writes nothing, so it cannot clear a value already set.
        discountWithTax?.also { itemEntity.innerDiscountWithTax = it }
    }
}
