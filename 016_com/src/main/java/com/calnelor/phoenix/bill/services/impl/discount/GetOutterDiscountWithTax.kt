/*
 * Exposes an item's outterDiscountWithTax as a one-argument function object; a null field is
 * returned as null, not as zero.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object GetOutterDiscountWithTax : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? {
    override fun invoke(itemEntity: OrdSalesbillInterfaceItemEntity): BigDecimal? = itemEntity.outterDiscountWithTax
}
