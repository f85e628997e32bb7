/*
 * Stores a value into an item's innerDiscountTax through a two-argument function object.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object SetInnerDiscountTax : (OrdSalesbillInterfaceItemEntity, BigDecimal?) -> Unit {
    override fun invoke(itemEntity: OrdSalesbillInterfaceItemEntity, discountTax: BigDecimal?) {
        // A null argument is skipped, so the old field value stays.
        discountTax?.also { itemEntity.innerDiscountTax = it }
    }
}
