/*
 * Stores a value into an item's outterDiscountWithoutTax through a two-argument function object,
 * pairing with GetOutterDiscountWithoutTax.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object SetOutterDiscountWithoutTax : (OrdSalesbillInterfaceItemEntity, BigDecimal?) -> Unit {
    override fun invoke(itemEntity: OrdSalesbillInterfaceItemEntity, discountWithOutTax: BigDecimal?) {
        // A null argument writes nothing, so the field keeps its earlier value.
        discountWithOutTax?.also { itemEntity.outterDiscountWithoutTax = it }
    }
}
