/*
 * Exposes an item's outterDiscountTax as a one-argument function object, handing back the stored
 * value as is, null included.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object GetOutterDiscountTax : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? {
    override fun invoke(itemEntity: OrdSalesbillInterfaceItemEntity): BigDecimal? = itemEntity.outterDiscountTax
}
